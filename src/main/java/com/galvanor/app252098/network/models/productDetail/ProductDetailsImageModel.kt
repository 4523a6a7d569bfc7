package com.galvanor.app252098.network.models.productDetail

import com.galvanor.app252098.network.models.asyncDashboard.Image
import java.util.ArrayList

/** The images the gallery opens on, and the one to show first. */
class ProductDetailsImageModel(val selectedImage: Int, val imagesList: ArrayList<Image>)
