/*
 * Holds one note's fields in memory for the list adapters; the fields match the columns of the
 * notes table that NotesDbHelper creates.
 */
package net.bradelor.notepad;

public class Note {
    /**
     * Colours are kept as strings and handed to Color.parseColor by the adapters, so they must be
     * in a form that method accepts.
     */
    String title, note, created, modified, HeadingColor, PageColor, BaseColor;
    /** The note's _id, which the list opens in the editor. */
    long id;

    public String getHeadingColor() {
        return HeadingColor;
    }

    public void setHeadingColor(String headingColor) {
        HeadingColor = headingColor;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getNote() {
        return note;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getBaseColor() {
        return BaseColor;
    }

    public void setPageColor(String pageColor) {
        PageColor = pageColor;
    }

    public String getTitle() {
        return title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setBaseColor(String baseColor) {
        BaseColor = baseColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
