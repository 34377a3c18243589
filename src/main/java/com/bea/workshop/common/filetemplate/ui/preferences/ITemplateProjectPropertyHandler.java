package com.bea.workshop.common.filetemplate.ui.preferences;

import com.bea.workshop.common.ui.preferences.IProjectPropertyHandler;

import org.eclipse.core.resources.IProject;

public interface ITemplateProjectPropertyHandler extends IProjectPropertyHandler
{

    /**
     * Gets the default template used for the file type.
     * 
     * @return default template ID
     */
    String getDefaultTemplateID();

    /**
     * The preference key under which the field editor stores the preferred template's ID, or the
     * name for a user-added template.
     */
    String getPreferredTemplatePropertyID();

    /**
     * Retrieve the preferred template for the project.
     * 
     * @param project
     * @return preferred template ID
     */
    String getProjectPreferredTemplateID( IProject project );

    /**
     * @param project the project, or null on the workspace preference page
     * @param templateID
     */
    void setProjectPreferredTemplateID( IProject project, String templateID );
}
