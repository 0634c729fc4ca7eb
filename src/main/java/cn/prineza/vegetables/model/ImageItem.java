/*
 * Serializable image record with an id, thumbnail and source paths, and a selection flag.
 */
package cn.prineza.vegetables.model;

import java.io.Serializable;

public class ImageItem implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -7188270558443739436L;

    public String imageId;

    public String thumbnailPath;

    public String sourcePath;


    public boolean isSelected = false;

}
