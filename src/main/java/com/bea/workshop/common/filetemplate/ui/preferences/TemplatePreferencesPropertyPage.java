package com.bea.workshop.common.filetemplate.ui.preferences;

import com.bea.workshop.common.filetemplate.ui.fieldeditors.FileTemplateSelectorFieldEditor;
import com.bea.workshop.common.filetemplate.ui.widgets.FileTemplateSelector;
import com.bea.workshop.common.ui.preferences.ProjectPropertyAndPreferencesPage;
import com.bea.workshop.common.util.ResourceLoader;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;

/**
 * Preference and property page for setting the preferred file template.
 */
public abstract class TemplatePreferencesPropertyPage extends ProjectPropertyAndPreferencesPage
{
    private static final ResourceLoader _resourceLoader = new ResourceLoader(
        TemplatePreferencesPropertyPage.class );

    private final ITemplateProjectPropertyHandler _templatePropertyHandler;

    private FileTemplateSelectorFieldEditor _templateFieldEditor;

    /**
     * @param preferenceStore
     * @param description
     */
    public TemplatePreferencesPropertyPage( IPreferenceStore preferenceStore, String description,
        ITemplateProjectPropertyHandler handler, String preferencePageID )
    {
        super( preferencePageID, handler );

        setWorkspaceSettingsOverridable( false );
        setPreferenceStore( preferenceStore );
        setDescription( description );

        _templatePropertyHandler = handler;
    }

    /**
     * The selector is created on the same parent before the field editor. The editor only adopts
     * the selector and does no layout of its own.
     */
    public final void buildFieldEditors()
    {
        Composite parent = getFieldEditorParent();

        _templateFieldEditor = new FileTemplateSelectorFieldEditor(
            _templatePropertyHandler.getPreferredTemplatePropertyID(),
            _templatePropertyHandler.getDefaultTemplateID(), parent, getFileTemplateSelector( parent ),
            getPreferenceStore() );

        addField( _templateFieldEditor );
    }

    /**
     * Creates and sets up a template selection widget for inclusion in the
     * properties page. This method is called by the property page when creating
     * its group of field editors.
     * 
     * @param parent The top-level composite into which the template selection
     *            widget will be added.
     * @return The configured selection widget.
     */
    protected abstract FileTemplateSelector getFileTemplateSelector( Composite parent );

    /* (non-Javadoc)
     * @see com.bea.workshop.common.ui.preferences.ProjectPropertyAndPreferencesPage#initializeProjectSettings()
     */
    @Override
    protected void initializeProjectSettings()
    {
        IProject project = getProject();
        String preferredTemplateID = _templatePropertyHandler.getProjectPreferredTemplateID( project );

        // This relies on buildFieldEditors having run; otherwise _templateFieldEditor is still
        // null.
        _templateFieldEditor.setSelectedTemplateID( preferredTemplateID );
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    @Override
    public boolean performOk()
    {
        String templateID = _templateFieldEditor.getSelectedTemplateID();

        // A null ID means no template is selected. Returning false keeps the page open and shows
        // the error.
        if ( templateID == null )
        {
            setErrorMessage( _resourceLoader.resource( "error.noTemplateSelected" ) );
            return false;
        }

        return writeProperties( templateID );
    }

    private boolean writeProperties( String templateID )
    {
        IProject project = getProject();

        // The project's preferred template is written only after the inherited project property
        // write reports success.
        boolean success = writeProperties( project, true );

        if ( success )
        {
            // Store the selected template as the project's preferred template
            _templatePropertyHandler.setProjectPreferredTemplateID( project, templateID );
        }

        return success;
    }

}
