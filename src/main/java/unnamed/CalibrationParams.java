/*
 * Serializable holder of calibration values: scales default to 0, threshold to 50 and level to 1.
 */
package unnamed;

import java.io.Serializable;

public class CalibrationParams implements Serializable {
    private double scaleX = 0, scaleY = 0;
    private int threshold = 50;
    private int level = 1;
}
