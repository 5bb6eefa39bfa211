package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished erase or restore stroke, kept as copies so later changes to the view's path,
 * matrix or paint do not alter it.
 */
public class EraseStroke {

    public Path path;
    public Matrix matrix;
    public Paint paint;

    /**
     * Copies are taken so the caller may keep reusing and resetting its own path, matrix and
     * paint.
     */
    public EraseStroke(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }
}
