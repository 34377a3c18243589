package com.bea.workshop.common.filetemplate.ui.widgets;

import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.swt.widgets.Composite;

/**
 * A widget which allows the selection of one of the file templates.
 */
public abstract class FileTemplateSelector extends Composite
{
    public FileTemplateSelector( Composite parent, int style )
    {
        super( parent, style );
    }

    /**
     * Callers treat a null result as no template selected.
     */
    public abstract TemplatePersistenceData getSelectedTemplateData();

    /**
     * The argument is a template ID, or a name for user-added templates, in the same form the
     * field editor stores.
     */
    public abstract void setSelectedTemplateData( String templateId );
}
