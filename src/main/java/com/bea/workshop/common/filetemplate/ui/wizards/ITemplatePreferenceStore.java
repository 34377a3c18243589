package com.bea.workshop.common.filetemplate.ui.wizards;

/**
 * Interface for specifying how the preferred template is set or
 * retrieved from a preference store.
 */
public interface ITemplatePreferenceStore
{

    /**
     * Gets the preferred template that should be selected by default.
     * @return templateID
     */
    String getPreferredTemplateID();

    /**
     * Sets the new preferred template in the preference store.
     * @param id
     */
    void setPreferredTemplateID( String id );
}
