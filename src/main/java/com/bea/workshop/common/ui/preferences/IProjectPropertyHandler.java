package com.bea.workshop.common.ui.preferences;

import org.eclipse.core.resources.IProject;

/**
 * Reads and writes the settings that a project keeps apart from the workspace's.
 */
public interface IProjectPropertyHandler
{

    /**
     * Records whether the project keeps its own settings instead of the workspace's.
     * 
     * @param project
     * @param useProjectSettings
     */
    void setUseProjectSettings( IProject project, boolean useProjectSettings );
}
