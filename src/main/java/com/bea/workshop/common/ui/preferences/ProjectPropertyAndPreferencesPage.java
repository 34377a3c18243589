package com.bea.workshop.common.ui.preferences;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchPropertyPage;

/**
 * Field editor page that serves both as a workspace preference page and, once it has a project as
 * its element, as that project's property page. Its field editors load from and store into the
 * preference store; on a property page the subclass then puts the project's own settings in place.
 */
public abstract class ProjectPropertyAndPreferencesPage extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage, IWorkbenchPropertyPage
{
    /**
     * ID of the workspace preference page whose settings a project's settings override.
     */
    private final String _preferencePageID;

    private final IProjectPropertyHandler _handler;

    private boolean _workspaceSettingsOverridable;

    /**
     * Set only when the page is used as a property page.
     */
    private IAdaptable _element;

    /**
     * @param preferencePageID
     * @param handler
     */
    public ProjectPropertyAndPreferencesPage( String preferencePageID, IProjectPropertyHandler handler )
    {
        super( GRID );
        _preferencePageID = preferencePageID;
        _handler = handler;
    }

    /**
     * Creates the page's field editors and adds them with addField.
     */
    public abstract void buildFieldEditors();

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
     */
    @Override
    protected void createFieldEditors()
    {
        buildFieldEditors();
    }

    /**
     * Puts the project's own settings into the field editors, replacing the workspace's that they
     * loaded from the preference store.
     */
    protected abstract void initializeProjectSettings();

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditorPreferencePage#initialize()
     */
    @Override
    protected void initialize()
    {
        super.initialize();

        if ( getProject() != null )
            initializeProjectSettings();
    }

    /**
     * @return the element as a project, or null when the page is a preference page
     */
    protected IProject getProject()
    {
        return Adapters.adapt( _element, IProject.class );
    }

    /**
     * @param workspaceSettingsOverridable whether a project may override the workspace settings
     */
    public void setWorkspaceSettingsOverridable( boolean workspaceSettingsOverridable )
    {
        _workspaceSettingsOverridable = workspaceSettingsOverridable;
    }

    /**
     * With no project, stores the field editors into the preference store. With a project, records
     * through the handler whether it keeps its own settings.
     * 
     * @param project the project, or null for the workspace
     * @param useProjectSettings
     * @return true when the write succeeded
     */
    protected boolean writeProperties( IProject project, boolean useProjectSettings )
    {
        if ( project == null )
            return super.performOk();

        _handler.setUseProjectSettings( project, useProjectSettings );
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPropertyPage#getElement()
     */
    public IAdaptable getElement()
    {
        return _element;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init( IWorkbench workbench )
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPropertyPage#setElement(org.eclipse.core.runtime.IAdaptable)
     */
    public void setElement( IAdaptable element )
    {
        _element = element;
    }
}
