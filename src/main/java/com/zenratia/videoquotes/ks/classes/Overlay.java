/*
 * Holds one Drawable, exposed through getName, with no other state.
 */
package com.zenratia.videoquotes.ks.classes;

import android.graphics.drawable.Drawable;

public class Overlay {
    Drawable name;

    public Overlay(Drawable name) {
        this.name = name;
    }

    public Drawable getName() {
        return this.name;
    }
}
