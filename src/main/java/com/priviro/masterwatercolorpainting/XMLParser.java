package com.priviro.masterwatercolorpainting;

/**
 * Created by MainActivity's import before it parses watercolor.xml; the parsing itself is done
 * there.
 */
public class XMLParser {
}
