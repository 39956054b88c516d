/*
 * Holds one phrase: its English name, Russian text, category name, audio file name, a
 * pronunciation field and a favourite flag, with plain getters and setters. Fields a constructor
 * doesn't take stay null, or false for the flag; no constructor sets pron, so it stays null until
 * setPron is called.
 */
package org.telnerix.learnrussianapp;

public class DataModel {

    String name;
    String russian;
    String audioname;
    String cat_name;
    String pron;
    /**
     * Read by CustomAdapter2 to choose a row's icon and flipped there when the favourite button is
     * pressed.
     */
    boolean fav_status;

    public boolean isFav_status() {
        return fav_status;
    }

    public void setFav_status(boolean fav_status) {
        this.fav_status = fav_status;
    }

    public String getPron() {
        return pron;
    }

    public void setPron(String pron) {
        this.pron = pron;
    }

    public String getAudioname() {
        return audioname;
    }

    public void setAudioname(String audioname) {
        this.audioname = audioname;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public DataModel(){}

    public DataModel(String name)
    {
        this.name = name;
    }

    public DataModel(String name, String russian)
    {
        this.name = name;
        this.russian = russian;
    }

    public DataModel(String name, String russian, String cat_name, String audioname)
    {
        this.name = name;
        this.russian = russian;
        this.cat_name = cat_name;
        this.audioname = audioname;
    }

    public DataModel(String name, String russian, String cat_name, String audioname, boolean fav_status) {
        this.name = name;
        this.russian = russian;
        this.cat_name = cat_name;
        this.audioname = audioname;
        this.fav_status = fav_status;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getName() {

        return name;
    }

    public String getRussian() {
        return russian;
    }

    public void setRussian(String russian) {
        this.russian = russian;
    }
}
