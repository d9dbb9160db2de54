/*
 * Holds a category image with its pixel size and a list of children that starts empty rather than
 * null.
 */
package com.jaltaren.model;

import java.util.ArrayList;
import java.util.List;

public final class Category {
	public String imageUrl=null;
	public int imageWidth=0;
	public int imageHeight=0;
	public List children=new ArrayList();
}
