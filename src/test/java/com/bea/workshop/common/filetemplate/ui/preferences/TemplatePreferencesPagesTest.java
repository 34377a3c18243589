/*
 * Tests the category page and the preferred-template page against a plain PreferenceStore, using
 * the example's handler so that a project's settings sit under "project.<name>." keys in the same
 * store as the workspace's "preferredTemplate". The helper open creates a page's control on the
 * shell and returns the first SWT List found there, the example selector's list. In that list,
 * index 0 is the built-in class template, 1 the interface template and 2 the user-added "My
 * class", in the order templates() gives them. The helper find walks the widget tree to reach
 * labels, buttons and lists.
 */
package com.bea.workshop.common.filetemplate.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.workshop.common.filetemplate.ui.example.TemplatePagesExample;
import com.bea.workshop.common.filetemplate.ui.example.TemplatePagesExample.ExamplePage;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/**
 * Drives the pages as a preference or properties dialog does: creates their control on a shell,
 * then presses their buttons or calls performOk as the dialog's OK does.
 */
public class TemplatePreferencesPagesTest
{
    private final Shell _shell = new Shell( Display.getDefault() );

    private final PreferenceStore _store = new PreferenceStore();

    @After
    public void disposeShell()
    {
        _shell.dispose();
    }

    @Test
    public void categoryPageShowsOnlyItsDescription()
    {
        FileTemplateCategoryPage page = new FileTemplateCategoryPage();
        page.setElement( TemplatePagesExample.project( "p" ) );
        page.createControl( _shell );

        // Even with a project as its element, the category page shows only its description label
        // and no buttons.
        assertEquals( resource( FileTemplateCategoryPage.class, "label.pageDescription" ),
            find( _shell, Label.class ).get( 0 ).getText() );
        assertTrue( find( _shell, Button.class ).isEmpty() );
    }

    @Test
    public void workspacePageLoadsRestoresAndStoresTheSelection()
    {
        _store.setValue( "preferredTemplate", "example.template.interface" );
        ExamplePage page = new ExamplePage( _store );
        List templates = open( page );
        // The stored interface ID selects index 1.
        assertEquals( 1, templates.getSelectionIndex() );

        templates.select( 2 );
        assertTrue( page.performOk() );
        // A user-added template is stored by its name, since it has no ID.
        assertEquals( "My class", _store.getString( "preferredTemplate" ) );

        // Presses Restore Defaults by matching the JFace "defaults" label, because the test holds
        // no other handle on the button.
        for ( Button button : find( _shell, Button.class ) )
            if ( button.getText().equals( JFaceResources.getString( "defaults" ) ) )
                button.notifyListeners( SWT.Selection, null );
        assertEquals( 0, templates.getSelectionIndex() );
        assertTrue( page.performOk() );
        assertEquals( TemplatePagesExample.DEFAULT_TEMPLATE_ID, _store.getString( "preferredTemplate" ) );
    }

    @Test
    public void emptyStoreOpensOnDefaultAndOkWithNoSelectionKeepsThePageOpen()
    {
        ExamplePage page = new ExamplePage( _store );
        List templates = open( page );
        // With nothing in the store, the page opens on the handler's default ID, at index 0.
        assertEquals( 0, templates.getSelectionIndex() );

        templates.deselectAll();

        // OK with no selection returns false, shows the page's own error message and writes no
        // workspace key.
        assertFalse( page.performOk() );
        assertEquals( resource( TemplatePreferencesPropertyPage.class, "error.noTemplateSelected" ),
            page.getErrorMessage() );
        assertFalse( _store.contains( "preferredTemplate" ) );
    }

    @Test
    public void projectPageLoadsAndStoresTheProjectsTemplate()
    {
        _store.setValue( "preferredTemplate", "example.template.interface" );
        _store.setValue( "project.p.preferredTemplate", "My class" );
        ExamplePage page = new ExamplePage( _store );
        page.setElement( TemplatePagesExample.project( "p" ) );
        List templates = open( page );
        // The project's key takes precedence over the workspace key, so "My class" at index 2 is
        // selected.
        assertEquals( 2, templates.getSelectionIndex() );

        templates.select( 0 );
        assertTrue( page.performOk() );
        // Storing on a project page writes the project's key and its useProjectSettings flag, and
        // leaves the workspace key as it was.
        assertEquals( TemplatePagesExample.DEFAULT_TEMPLATE_ID, _store.getString( "project.p.preferredTemplate" ) );
        assertTrue( _store.getBoolean( "project.p.useProjectSettings" ) );
        assertEquals( "example.template.interface", _store.getString( "preferredTemplate" ) );
    }

    @Test
    public void okFailsWhenTheProjectWriteFails()
    {
        // writeProperties is made to fail; performOk then returns false and the project's template
        // key is not written either.
        ExamplePage page = new ExamplePage( _store )
        {
            @Override
            protected boolean writeProperties( IProject project, boolean useProjectSettings )
            {
                return false;
            }
        };
        page.setElement( TemplatePagesExample.project( "p" ) );
        open( page ).select( 0 );

        assertFalse( page.performOk() );
        assertFalse( _store.contains( "project.p.preferredTemplate" ) );
    }

    private List open( ExamplePage page )
    {
        page.createControl( _shell );
        // Relies on the selector's list being the first List under the shell.
        return find( _shell, List.class ).get( 0 );
    }

    private static String resource( Class<?> owner, String key )
    {
        return ResourceBundle.getBundle( owner.getName() ).getString( key );
    }

    private static <T> java.util.List<T> find( Composite parent, Class<T> type )
    {
        // Each child is added before its own descendants are searched, so the results follow
        // getChildren order depth-first.
        java.util.List<T> found = new ArrayList<>();

        for ( Control child : parent.getChildren() )
        {
            if ( type.isInstance( child ) )
                found.add( type.cast( child ) );
            if ( child instanceof Composite )
                found.addAll( find( (Composite) child, type ) );
        }

        return found;
    }
}
