/*
 * Plain holder for a named filter group with include, exclude and pattern string lists.
 */
package com.galvero.pen;

import java.util.List;

public class PenFilterGroup {
    public String name;
    public List<String> includeList;
    public List<String> excludeList;
    public List<String> patternList;
}
