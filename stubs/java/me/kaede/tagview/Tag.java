package me.kaede.tagview;

/** Stand-in for the TagView library's tag (not served): its text and how it looks. */
public class Tag {
    public String text;
    public int layoutColor;
    public int tagTextColor;
    public float radius;
    public float tagTextSize;

    /** Colours as ARGB, the corner radius in pixels, the text size in sp. */
    public Tag(String text, int layoutColor, int tagTextColor, int radius, int tagTextSize) {
        this.text = text;
        this.layoutColor = layoutColor;
        this.tagTextColor = tagTextColor;
        this.radius = radius;
        this.tagTextSize = tagTextSize;
    }
}
