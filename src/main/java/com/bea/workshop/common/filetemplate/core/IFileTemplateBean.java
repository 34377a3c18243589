package com.bea.workshop.common.filetemplate.core;

/**
 * A value in a file template's context, as handed out by IFileTemplateContextProvider.
 */
public interface IFileTemplateBean
{
}
