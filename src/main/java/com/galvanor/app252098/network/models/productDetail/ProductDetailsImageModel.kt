package com.galvanor.app252098.network.models.productDetail

/** The images the gallery opens on, and the one to show first. */
class ProductDetailsImageModel(val selectedImage: Int, val imagesList: Any?)
