/*
 * Holds one int, which ColorAdapter uses as a drawable resource id.
 */
package com.zenratia.videoquotes.ks.classes;

public class Model {
    int name;

    public int getName() {
        return this.name;
    }

    public Model(int name) {
        this.name = name;
    }
}
