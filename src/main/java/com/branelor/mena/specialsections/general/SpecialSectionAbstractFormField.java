package com.branelor.mena.specialsections.general;

/**
 * All Form Fields will be extended from this parent class
 */
public abstract class SpecialSectionAbstractFormField {
    // Common params shared by every field; custom params can be added by every child
    protected String name;
    protected String label;
    /**
     * Every field here is read only through getters and never assigned in this class, so unset
     * strings stay null.
     */
    protected String field_type;
    protected boolean required;
    protected int id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getField_type() {
        return field_type;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * The v1 creator calls isEmpty() on this, so a null label throws, while an empty label just
     * means no caption view.
     */
    public String getLabel() {
        return label;
    }
}
