package com.priviro.masterwatercolorpainting;

/**
 * One topic title in the topic list.
 */
public class CardObjectNew {
    /**
     * Shown as the row title by CardViewAdapterNew.
     */
    private String name;

    public CardObjectNew(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
