package me.kaede.tagview;

/** Stand-in for the TagView library's listener (not served): told the tapped tag and its position. */
public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
