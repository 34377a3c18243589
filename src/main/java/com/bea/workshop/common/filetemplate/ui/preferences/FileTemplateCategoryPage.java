package com.bea.workshop.common.filetemplate.ui.preferences;

import com.bea.workshop.common.util.ResourceLoader;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchPropertyPage;

/**
 * A placeholder PreferencePage associated with the parent category for the file
 * templates PropertyPages and PreferencePages. It serves as both a
 * PreferencePage and a PropertyPage so that a single page node can be shown
 * in the UI.
 * 
 * The page only shows its description; its control consists of a Label with
 * no text.
 */
public class FileTemplateCategoryPage extends PreferencePage implements IWorkbenchPreferencePage,
    IWorkbenchPropertyPage
{
    private static final ResourceLoader _resourceLoader = new ResourceLoader(FileTemplateCategoryPage.class);

    /**
     * Set only when the page is used as a property page. Here it is used only by getElement.
     */
    private IAdaptable _element;

    /**
     * Constructor
     */
    public FileTemplateCategoryPage()
    {
        String description = _resourceLoader.resource( "label.pageDescription" );
        setDescription( description );
        // The page holds no values, so Restore Defaults and Apply would have nothing to act on.
        noDefaultAndApplyButton();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents( Composite parent )
    {
        // The page's visible content is only its description. The empty label exists because
        // createContents must return a control.
        return new Label( parent, SWT.WRAP );
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchPropertyPage#getElement()
     */
    public IAdaptable getElement()
    {
        return _element;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init( IWorkbench workbench )
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchPropertyPage#setElement(org.eclipse.core.runtime.IAdaptable)
     */
    public void setElement( IAdaptable element )
    {
        _element = element;
    }
}
