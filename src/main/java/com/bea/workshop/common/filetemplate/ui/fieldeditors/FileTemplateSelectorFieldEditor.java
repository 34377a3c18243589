/*
 * A JFace field editor that wraps a caller-built template selector widget and keeps the preferred
 * template under the editor's preference name. The stored key is the template name for user-added
 * templates and the template ID otherwise. doLoad reads the key, falling back to the default when
 * it is empty, selects it in the widget and records it in _oldPreferredId. doStore writes the
 * current selection's key back to the store. valueChanged recomputes validity and fires IS_VALID
 * or VALUE events only when the validity or the key has actually changed.
 */
package com.bea.workshop.common.filetemplate.ui.fieldeditors;

import com.bea.workshop.common.filetemplate.ui.widgets.FileTemplateSelector;
import com.bea.workshop.common.util.ResourceLoader;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.swt.widgets.Composite;

public class FileTemplateSelectorFieldEditor extends FieldEditor
{
    private static ResourceLoader _resourceLoader = new ResourceLoader(FileTemplateSelectorFieldEditor.class);    

    /**
     * Last result of checkState; it starts false, so the first valid check in valueChanged fires
     * an IS_VALID change.
     */
    private boolean _isValid;

    /**
     * Key last loaded or announced; it is the old value in VALUE events and the baseline that
     * suppresses repeated events.
     */
    private String _oldPreferredId;

    /**
     * Key used when the store holds an empty value, and the key doLoadDefault selects.
     */
    private String _preferenceDefault;

    private FileTemplateSelector _selector;

    /**
     * @param preferenceName
     * @param preferenceDefault
     * @param parent
     * @param selector
     * @param preferenceStore
     */
    public FileTemplateSelectorFieldEditor( String preferenceName, String preferenceDefault,
        Composite parent, FileTemplateSelector selector, IPreferenceStore preferenceStore )
    {
        // The label text is empty because the editor adds no label of its own; the selector
        // supplies the whole UI.
        init( preferenceName, "" );
        _isValid = false;
        _preferenceDefault = preferenceDefault;

        assert selector != null;
        _selector = selector;

        setPreferenceStore( preferenceStore );

        // The fields are assigned before createControl, so the selector and store are already set
        // when the layout hooks run.
        createControl( parent );
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditor#adjustForNumColumns(int)
     */
    @Override
    protected void adjustForNumColumns( int numColumns )
    {
        // No-op; we take care of the number of columns.
    }

    /**
     * Valid only when a selector exists and has a selected template; as a side effect it clears or
     * shows the error message.
     */
    protected boolean checkState()
    {
        boolean result = true;

        if ( _selector == null )
            result = false;
        else
        {
            TemplatePersistenceData template = _selector.getSelectedTemplateData();

            if ( template == null )
                result = false;
        }

        if ( result )
            clearErrorMessage();
        else
            showErrorMessage( _resourceLoader.resource( "error-msg" ) );

        return result;
    }

    @Override
    protected void doFillIntoGrid( Composite parent, int numColumns )
    {
        // No-op; we take care of the composite in our constructor.
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditor#doLoad()
     */
    @Override
    protected void doLoad()
    {
        if ( _selector != null )
        {
            String preferredTemplateId = getPreferenceStore().getString( getPreferenceName() );

            // An empty string counts as unset, so a store with no value falls back to
            // _preferenceDefault.
            if ( preferredTemplateId == null || preferredTemplateId.length() == 0 )
                preferredTemplateId = _preferenceDefault;

            _selector.setSelectedTemplateData( preferredTemplateId );
            // Recording the loaded key keeps a later valueChanged from reporting the unchanged
            // selection as a new value.
            _oldPreferredId = preferredTemplateId;
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditor#doLoadDefault()
     */
    @Override
    protected void doLoadDefault()
    {
        if ( _selector != null )
            _selector.setSelectedTemplateData( _preferenceDefault );

        // Unlike doLoad, this goes through valueChanged, so listeners hear of the switch to the
        // default.
        valueChanged();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditor#doStore()
     */
    @Override
    protected void doStore()
    {
        TemplatePersistenceData selectedTemplateData = _selector.getSelectedTemplateData();

        // With nothing selected, the store keeps its previous value.
        if ( selectedTemplateData != null )
        {
            String newPreferredId = getIdOrName( selectedTemplateData );
            getPreferenceStore().setValue( getPreferenceName(), newPreferredId );
        }
    }

    protected String getIdOrName( TemplatePersistenceData templateData )
    {
        assert templateData != null : "null templateData";

        // A user-added template named "Report" is stored as "Report"; a built-in template is
        // stored by its ID.
        if ( templateData.isUserAdded() )
            return templateData.getTemplate().getName();

        return templateData.getId();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditor#getNumberOfControls()
     */
    @Override
    public int getNumberOfControls()
    {
        return 1;
    }

    /**
     * Get the ID or name of the user's currently-selected template.  For
     * built-in templates, this is the ID property of the template.  For user-added templates,
     * this is the name property of the template.
     * 
     * @return preferred template ID
     */
    public String getSelectedTemplateID()
    {
        // Applies the same key rule as getIdOrName and returns null when nothing is selected,
        // which performOk rejects.
        String preferredId = null;
        TemplatePersistenceData selectedTemplateData = _selector.getSelectedTemplateData();

        if ( selectedTemplateData != null )
        {
            if ( selectedTemplateData.isUserAdded() )
                preferredId = selectedTemplateData.getTemplate().getName();
            else
                preferredId = selectedTemplateData.getId();
        }

        return preferredId;
    }

    @Override
    protected void refreshValidState()
    {
        _isValid = checkState();
    }

    public void setSelectedTemplateID( String templateID )
    {
        _selector.setSelectedTemplateData( templateID );
    }

    protected void valueChanged()
    {
        // Any change routed here marks the editor as no longer showing the default.
        setPresentsDefaultValue( false );
        boolean oldState = _isValid;
        refreshValidState();

        if ( _isValid != oldState )
            fireStateChanged( IS_VALID, oldState, _isValid );

        TemplatePersistenceData selectedTemplateData = _selector.getSelectedTemplateData();

        if ( selectedTemplateData != null )
        {
            String newPreferredID = getIdOrName( selectedTemplateData );

            // If the key was "a" and is still "a", no event fires; if it moves from null to "b",
            // the event carries null and "b".
            if ( !newPreferredID.equals( _oldPreferredId ) )
            {
                fireValueChanged( VALUE, _oldPreferredId, newPreferredID );
                _oldPreferredId = newPreferredID;
            }
        }
    }
}
