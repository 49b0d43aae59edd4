/*
 * Layout choices that the collage fragments switch on to pick which layout to inflate.
 */
package unnamed;

public enum FrameType {
    H55, H64, H46, V55, V5V5H5, H3H3H3, H3H4H3, V4V3V4, H5V5V5H5V5V5, H7V7V3H3V7V3, H1H1H1H1, V3V2V2V3, V5H5H5V5H7H3, H7V5V5H4H6H3, H3H4H345
}
