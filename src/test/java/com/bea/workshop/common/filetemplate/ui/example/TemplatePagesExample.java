package com.bea.workshop.common.filetemplate.ui.example;

import com.bea.workshop.common.filetemplate.ui.preferences.FileTemplateCategoryPage;
import com.bea.workshop.common.filetemplate.ui.preferences.ITemplateProjectPropertyHandler;
import com.bea.workshop.common.filetemplate.ui.preferences.TemplatePreferencesPropertyPage;
import com.bea.workshop.common.filetemplate.ui.widgets.FileTemplateSelector;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;

/**
 * Plays the host's part: opens the file template pages in a PreferenceDialog, as the workbench's
 * Preferences dialog does, or as its Properties dialog does when a project name is given. The
 * selector, handler and page subclass below are the share of the plug-in that uses the pages.
 * 
 * Arguments: the file that backs the workspace preference store, then optionally a project name.
 */
public class TemplatePagesExample
{
    /** Node ID of the preferred template page. */
    public static final String TEMPLATE_NODE = "filetemplates.preferred";

    /** ID of the built-in template that is preferred by default. */
    public static final String DEFAULT_TEMPLATE_ID = "example.template.class";

    /**
     * @param args store file, then optionally a project name
     */
    public static void main( String[] args ) throws IOException
    {
        Display display = new Display();
        PreferenceStore store = new PreferenceStore( args[0] );

        if ( new File( args[0] ).exists() )
            store.load();

        FileTemplateCategoryPage categoryPage = new FileTemplateCategoryPage();
        ExamplePage templatePage = new ExamplePage( store );

        if ( args.length > 1 )
        {
            IProject project = project( args[1] );
            categoryPage.setElement( project );
            templatePage.setElement( project );
        }

        PreferenceNode categoryNode = new PreferenceNode( "filetemplates", categoryPage );
        categoryNode.add( new PreferenceNode( TEMPLATE_NODE, templatePage ) );
        categoryPage.setTitle( "File Templates" );
        templatePage.setTitle( "Preferred Template" );

        PreferenceManager manager = new PreferenceManager();
        manager.addToRoot( categoryNode );

        PreferenceDialog dialog = new PreferenceDialog( null, manager );
        dialog.setSelectedNode( TEMPLATE_NODE );
        dialog.open();

        store.save();
        store.list( System.out );
        display.dispose();
    }

    /**
     * Stand-in for the workbench's IProject: a proxy that answers getName only.
     */
    public static IProject project( String name )
    {
        return (IProject) Proxy.newProxyInstance( IProject.class.getClassLoader(),
            new Class<?>[] { IProject.class }, ( proxy, method, arguments ) -> {
                if ( method.getName().equals( "getName" ) )
                    return name;
                throw new UnsupportedOperationException( method.getName() );
            } );
    }

    /**
     * The templates offered: built-in ones with IDs and one user-added one without.
     */
    public static TemplatePersistenceData[] templates()
    {
        return new TemplatePersistenceData[] {
            new TemplatePersistenceData( new Template( "Class", "A new class", "java", "class ${name} {}",
                false ), true, DEFAULT_TEMPLATE_ID ),
            new TemplatePersistenceData( new Template( "Interface", "A new interface", "java",
                "interface ${name} {}", false ), true, "example.template.interface" ),
            new TemplatePersistenceData( new Template( "My class", "A user's class", "java",
                "public class ${name} {}", false ), true ) };
    }

    /**
     * Lists the templates by name; a template is found by its ID, or by its name if user-added.
     */
    public static class ListTemplateSelector extends FileTemplateSelector
    {
        private final TemplatePersistenceData[] _templates;

        private final List _list;

        /**
         * @param parent
         * @param templates
         */
        public ListTemplateSelector( Composite parent, TemplatePersistenceData[] templates )
        {
            super( parent, SWT.NONE );
            setLayout( new FillLayout() );
            _templates = templates;
            _list = new List( this, SWT.SINGLE | SWT.BORDER );

            for ( TemplatePersistenceData template : templates )
                _list.add( template.getTemplate().getName() );
        }

        @Override
        public TemplatePersistenceData getSelectedTemplateData()
        {
            int index = _list.getSelectionIndex();
            return index < 0 ? null : _templates[index];
        }

        @Override
        public void setSelectedTemplateData( String templateId )
        {
            _list.deselectAll();

            for ( int i = 0; i < _templates.length; i++ )
            {
                TemplatePersistenceData template = _templates[i];
                String key = template.isUserAdded() ? template.getTemplate().getName() : template.getId();

                if ( key.equals( templateId ) )
                    _list.select( i );
            }
        }
    }

    /**
     * Keeps each project's settings in the workspace store, under keys that hold the project's name.
     */
    public static class StoreProjectHandler implements ITemplateProjectPropertyHandler
    {
        private final IPreferenceStore _store;

        /**
         * @param store
         */
        public StoreProjectHandler( IPreferenceStore store )
        {
            _store = store;
        }

        public String getDefaultTemplateID()
        {
            return DEFAULT_TEMPLATE_ID;
        }

        public String getPreferredTemplatePropertyID()
        {
            return "preferredTemplate";
        }

        public String getProjectPreferredTemplateID( IProject project )
        {
            return _store.getString( "project." + project.getName() + ".preferredTemplate" );
        }

        public void setProjectPreferredTemplateID( IProject project, String templateID )
        {
            // On the workspace page there is no project, and the workspace's own key is written.
            _store.setValue( project == null ? getPreferredTemplatePropertyID()
                : "project." + project.getName() + ".preferredTemplate", templateID );
        }

        public void setUseProjectSettings( IProject project, boolean useProjectSettings )
        {
            _store.setValue( "project." + project.getName() + ".useProjectSettings", useProjectSettings );
        }
    }

    /**
     * The concrete preferred template page.
     */
    public static class ExamplePage extends TemplatePreferencesPropertyPage
    {
        /**
         * @param store workspace preference store
         */
        public ExamplePage( IPreferenceStore store )
        {
            super( store, "The template used for new Java files.", new StoreProjectHandler( store ),
                TEMPLATE_NODE );
        }

        @Override
        protected FileTemplateSelector getFileTemplateSelector( Composite parent )
        {
            FileTemplateSelector selector = new ListTemplateSelector( parent, templates() );
            selector.setLayoutData( new GridData( GridData.FILL_BOTH ) );
            return selector;
        }
    }
}
