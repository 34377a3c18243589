package com.bea.workshop.common.filetemplate.ui.widgets;

import com.bea.workshop.common.filetemplate.core.IFileTemplateBean;

import java.util.Map;

import org.eclipse.core.resources.IProject;

/**
 * Interface for objects which provide template contexts for previewing
 * file template results.
 */
public interface IFileTemplateContextProvider
{

    /**
     * Get the context for the currently selected project or template.
     * @return context
     */
    Map<String, IFileTemplateBean> getTargetContext();
    
    /**
     * Get the set of variables from the target project.
     * @return map of variables for the project
     */
    Map<String, String> getProjectVariables();
    
    /**
     * Get the target project.
     * @return project
     */
    IProject getTargetProject();
}
