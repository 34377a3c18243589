/*
 * Tests the field editor that ties a template selector to the "pref" key, placed alone in a bare
 * FieldEditorPreferencePage that shares the test's store. The helper open builds the page and then
 * sets a listener that records each event before passing it on to the page's own propertyChange,
 * so the page still keeps its validity and error message. Because the listener is set only after
 * createControl, events fired while the editor first loads are not recorded. The tests check which
 * events loadDefault fires and what performOk leaves in the store.
 */
package com.bea.workshop.common.filetemplate.ui.fieldeditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.workshop.common.filetemplate.ui.example.TemplatePagesExample;
import com.bea.workshop.common.filetemplate.ui.example.TemplatePagesExample.ListTemplateSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/**
 * Drives the field editor in a plain FieldEditorPreferencePage, with a recorder of its events in
 * front of the page.
 */
public class FileTemplateSelectorFieldEditorTest
{
    private final Shell _shell = new Shell( Display.getDefault() );

    private final PreferenceStore _store = new PreferenceStore();

    /**
     * Events in the order the listener saw them; each test checks how many arrived.
     */
    private final List<PropertyChangeEvent> _events = new ArrayList<>();

    @After
    public void disposeShell()
    {
        _shell.dispose();
    }

    @Test
    public void loadsAndRestoresDefaultWithValueEvent()
    {
        // The stored value differs from the default given to open, so a load and a load of the
        // default can be told apart.
        _store.setValue( "pref", "example.template.interface" );
        Page page = open( TemplatePagesExample.DEFAULT_TEMPLATE_ID );
        assertEquals( "example.template.interface", page._editor.getSelectedTemplateID() );

        // The default is the built-in class template, so this fires a single VALUE event, going
        // from the interface ID to the class ID.
        page._editor.loadDefault();
        assertEquals( 1, _events.size() );
        assertEquals( FieldEditor.VALUE, _events.get( 0 ).getProperty() );
        assertEquals( "example.template.interface", _events.get( 0 ).getOldValue() );
        assertEquals( TemplatePagesExample.DEFAULT_TEMPLATE_ID, _events.get( 0 ).getNewValue() );
        page.performOk();
        assertEquals( TemplatePagesExample.DEFAULT_TEMPLATE_ID, _store.getString( "pref" ) );
    }

    @Test
    public void noSelectionIsInvalidAndStoresNothing()
    {
        _store.setValue( "pref", "example.template.interface" );
        // "missing" is neither a template's ID nor a user-added template's name, so loading the
        // default leaves the selector with nothing selected.
        Page page = open( "missing" );
        // The page is still valid here because the stored interface ID matched a template.
        assertTrue( page.isValid() );

        page._editor.loadDefault();
        // The second call still leaves nothing selected, and the test expects only one event in
        // all, so this call adds no event.
        page._editor.loadDefault();
        assertEquals( 1, _events.size() );
        assertEquals( FieldEditor.IS_VALID, _events.get( 0 ).getProperty() );
        assertEquals( Boolean.FALSE, _events.get( 0 ).getNewValue() );
        assertFalse( page.isValid() );
        assertEquals( ResourceBundle.getBundle( FileTemplateSelectorFieldEditor.class.getName() )
            .getString( "error-msg" ), page.getErrorMessage() );

        // With no selection, OK leaves the stored interface ID in place.
        page.performOk();
        assertEquals( "example.template.interface", _store.getString( "pref" ) );
    }

    private Page open( String preferenceDefault )
    {
        Page page = new Page( preferenceDefault );
        page.createControl( _shell );
        // The editor keeps a single listener, so this replaces the page; forwarding to
        // propertyChange keeps the page's validity and error message in step.
        page._editor.setPropertyChangeListener( event -> {
            _events.add( event );
            page.propertyChange( event );
        } );
        return page;
    }

    /**
     * A page holding only the editor over the example's selector.
     */
    private class Page extends FieldEditorPreferencePage
    {
        private final String _preferenceDefault;

        private FileTemplateSelectorFieldEditor _editor;

        Page( String preferenceDefault )
        {
            _preferenceDefault = preferenceDefault;
            setPreferenceStore( _store );
        }

        @Override
        protected void createFieldEditors()
        {
            // The store is given to the editor here, as well as to the page through
            // setPreferenceStore.
            _editor = new FileTemplateSelectorFieldEditor( "pref", _preferenceDefault, getFieldEditorParent(),
                new ListTemplateSelector( getFieldEditorParent(), TemplatePagesExample.templates() ), _store );
            addField( _editor );
        }
    }
}
