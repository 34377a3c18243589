package com.bea.workshop.common.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the strings of a class from its own bundle, <code>&lt;ClassName&gt;.properties</code>, which
 * lies beside the class.
 */
public class ResourceLoader
{
    private final ResourceBundle _bundle;

    /**
     * @param owner the class whose bundle is read
     */
    public ResourceLoader( Class<?> owner )
    {
        _bundle = ResourceBundle.getBundle( owner.getName(), Locale.getDefault(),
            owner.getClassLoader() );
    }

    /**
     * @param key key in the bundle
     * @return the string stored under the key
     */
    public String resource( String key )
    {
        return _bundle.getString( key );
    }
}
