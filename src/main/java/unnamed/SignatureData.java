/*
 * Holder for a raw list of items and an int matrix, each replaced wholesale by its setter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SignatureData {
    private List items = new ArrayList();
    private List pending = new ArrayList();

    /**
     * Stays null until setMatrix is called, so getMatrix can return null.
     */
    private int[][] matrix;

    public List getItems() {
        return this.items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int[][] getMatrix() {
        return this.matrix;
    }

    public void setMatrix(int[][] matrix) {
        this.matrix = matrix;
    }
}
