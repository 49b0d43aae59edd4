/*
 * Lets a caller apply an effect drawable, by resource id, to a collage.
 */
package unnamed;

public interface ResourceListener {

    void applyResource(int resourceId);
}
