package it.elbenia.arugola.adapter;

/**
 * Object rappresentante un elemento del drawer
 */

public class ObjectDrawerItem {

    /**
     * One drawer entry: an int icon value and its display name, both public.
     */
    public int icona;
    public String nome;

    public ObjectDrawerItem(int icona, String nome) {

        this.icona = icona;
        this.nome = nome;

    }
}
