package com.oblaria.busbooking.response;

/**
 * One row of a multi-select filter spinner: the option's id, its title and whether it is ticked.
 */
public class StateMultiselectVO {
    private String idd;
    private String title;
    private boolean selected;

    public String getIdd() {
        return idd;
    }

    public void setIdd(String idd) {
        this.idd = idd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
