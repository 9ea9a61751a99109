/*
 * Turns signature sample points into a string of direction letters. Each stroke, given as start
 * and end indices into the point list, opens with one y/Y and one x/X letter for its first move.
 * It adds a letter each time the vertical or horizontal direction flips, closes with the opposite
 * letter of each axis's current state, and ends with 'G'. While building, it records the buffer
 * positions of letters tied to the tracked minimum and maximum coordinates, which carry across
 * strokes, and at the end deletes those up to four characters.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class SignatureEncoder {
    /**
     * Y_LOW goes with 'y' (y not decreasing) and Y_HIGH with 'Y'; X_RIGHT goes with 'x' (x not
     * decreasing) and X_LEFT with 'X'.
     */
    private static int STATE_Y_LOW = 0;
    private static int STATE_Y_HIGH = 1;
    private static int STATE_X_LEFT = 2;
    private static int STATE_X_RIGHT = 3;

    // Encodes every stroke segment as a chain of direction changes and removes the marks of the extreme points
    public String encode(SignatureData data) {
        StringBuffer buffer = new StringBuffer();
        // Row 0 holds each stroke's first point index and row 1 its last, inclusive. Row 1 needs
        // at least as many entries as row 0, and every stroke needs at least two points because
        // from+1 is always read.
        int[][] strokeRanges = data.getMatrix();
        List items = data.getItems();
        int yRef, xRef, dx, dy, stateX, stateY, miYIndex, maYIndex, maXIndex, miXIndex;
        double speedX, speedY;
        miYIndex = miXIndex = maYIndex = maXIndex = -1;
        // Minimum trackers start at Integer.MAX_VALUE and maximum trackers at -1; these values
        // carry over from one stroke to the next rather than resetting.
        int miY = Integer.MAX_VALUE;
        int miX = Integer.MAX_VALUE;
        int maY = -1;
        int maX = -1;

        for (int i = 0; i < strokeRanges[0].length; i++) {
            int from = strokeRanges[0][i];
            int to = strokeRanges[1][i];
            // Coordinates are truncated to int, so movement within one unit counts as no change
            // and falls into the non-decreasing branch.
            xRef = (int)(((GeoFix)items.get(from)).getX());
            yRef = (int)(((GeoFix)items.get(from)).getY());
            long timeRef = ((GeoFix) items.get(from)).getTimestamp();

            dx = (int)(((GeoFix) items.get(from+1)).getX());
            dy = (int)(((GeoFix) items.get(from+1)).getY());
            long timePost = ((GeoFix)items.get(from+1)).getTimestamp();

            speedX = (timePost - timeRef != 0) ? Math.abs(dx-xRef)*1000/(timePost-timeRef) : 0;
            speedY = (timePost - timeRef != 0) ? Math.abs(dy-yRef)*1000/(timePost-timeRef) : 0;

            // Y direction
            if (dy >= yRef) {
                stateY = STATE_Y_LOW;
                buffer.append('y');

                if (yRef < miY) {
                    // A mark is the buffer position at append time and is never shifted later, so
                    // only the latest qualifying letter of each kind is deleted.
                    miYIndex = buffer.length()-1;
                } else {
                    yRef = miY;
                }
            } else {
                stateY = STATE_Y_HIGH;
                buffer.append('Y');

                if (yRef > maY) {
                    maYIndex = buffer.length()-1;
                    maY = yRef;
                    yRef = miY;
                } else {
                    yRef = miY;
                }
            }

            // X direction
            if (dx >= xRef) {
                stateX = STATE_X_RIGHT;
                buffer.append('x');

                if (xRef < miX) {
                    miXIndex = buffer.length()-1;
                } else {
                    xRef = miX;
                }
            } else {
                stateX = STATE_X_LEFT;
                buffer.append('X');

                if (xRef > maX) {
                    maXIndex = buffer.length()-1;
                    maX = xRef;
                    xRef = miX;
                } else {
                    xRef = miX;
                }
            }

            // Points from from+2 through to are each compared with the point before; a two-point
            // stroke skips the loop.
            from = from+2;

            while (from <= to) {
                int x_next = (int)(((GeoFix)items.get(from)).getX());
                int y_next = (int)(((GeoFix)items.get(from)).getY());
                long timeNext = ((GeoFix)items.get(from)).getTimestamp();

                speedX = (timeNext - timePost != 0) ? Math.abs(x_next-dx)*1000/(timeNext-timePost) : 0;
                speedY = (timeNext - timePost != 0) ? Math.abs(y_next-dy)*1000/(timeNext-timePost) : 0;
                // Y direction

                if (stateY == STATE_Y_LOW) {
                    if (y_next < dy) {
                        buffer.append('Y');
                        stateY = STATE_Y_HIGH;

                        if (dy > maY) {
                            maYIndex = buffer.length()-1;
                        } else {
                            dy = maY;
                        }
                    } else { dy = maY; }
                } else {
                    if (y_next > dy) {
                        buffer.append('y');
                        stateY = STATE_Y_LOW;

                        if (dy < yRef) {
                            miYIndex = buffer.length()-1;
                            yRef = dy;
                            dy = maY;
                        } else {
                            dy = maY;
                        }
                    } else { dy = maY; }
                }

                // X direction
                if (stateX == STATE_X_RIGHT) {
                    if (x_next < dx) {
                        buffer.append('X');
                        stateX = STATE_X_LEFT;

                        if (dx > maX) {
                            maXIndex = buffer.length()-1;
                            maX = dx;
                        }
                    }
                } else {
                    if (x_next > dx) {
                        buffer.append('x');
                        stateX = STATE_X_RIGHT;

                        if (dx < xRef) {
                            miXIndex = buffer.length()-1;
                            xRef = dx;
                        }
                    }
                }

                timePost = timeNext;
                // maY takes the previous point's y on every step, before dx and dy move on to the
                // current point.
                maY = dy;
                dx = x_next;
                dy = y_next;

                from++;
            }

            // Each stroke closes with the opposite letter of each axis's current state.
            if (stateY == STATE_Y_LOW) {
                buffer.append('Y');

                if (dy > maY) {
                    maYIndex = buffer.length() - 1;
                    maY = dy;
                    dy = yRef;
                } else {
                    dy = yRef;
                }
            } else {
                buffer.append('y');

                if (dy < yRef) {
                    miYIndex = buffer.length() - 1;
                } else {
                    dy = yRef;
                }
            }

            if (stateX == STATE_X_RIGHT) {
                buffer.append('X');

                if (dx > maX) {
                    maXIndex = buffer.length() - 1;
                    miX = xRef;
                } else {
                    dx = maX;
                    miX = xRef;
                }
            } else {
                buffer.append('x');

                if (dx < xRef) {
                    miXIndex = buffer.length() - 1;
                    miX = dx;
                    dx = maX;
                } else {
                    dx = maX;
                    miX = xRef;
                }
            }

            // 'G' ends every stroke, including the last.
            buffer.append('G');

            // miY and maX take dy and dx as they were reassigned just above, and feed the next
            // stroke's comparisons.
            miY = dy;
            maX = dx;
        }

        // The marks go from the last back, so no removal shifts a mark still to remove; a mark
        // that was never set (-1) is skipped.
        int[] marks = { maYIndex, miYIndex, maXIndex, miXIndex };
        // For one stroke (0,0),(1,2),(2,1), the buffer is "yxYyXG" with miY at 0, miX at 1, maY at
        // 2 and maX at 4. Sorted to 0,1,2,4 and deleted from the back, this leaves "yG".
        Arrays.sort(marks);
        for (int i = marks.length - 1; i >= 0 && marks[i] >= 0; i--) {
            buffer.deleteCharAt(marks[i]);
        }

        Log.d("DaltaTia", "Signature data acquired. Event chain: " + buffer.toString());

        return buffer.toString();
    }
}
