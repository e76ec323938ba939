/*
 * Holds a name, id and key for a ContactManager2 owner. All three start as empty strings, so the
 * getters return "" rather than null until set, and key is package-visible so it can be written
 * without setKey.
 */
package com.telbevex.carmodel.util;

public final class LexiconConfig {

    public LexiconConfig(ContactManager2 owner) {
        this.owner = owner;
        setName("");
        setId("");
        key = "";
    }

    final ContactManager2 owner;

    private String name;
    private String id;
    String key;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }
}
