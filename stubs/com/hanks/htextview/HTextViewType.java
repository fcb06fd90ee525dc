// Stand-in for the HTextView library (com.hanks): the animation styles; only RAINBOW is used.
package com.hanks.htextview;

public enum HTextViewType {
    RAINBOW
}
