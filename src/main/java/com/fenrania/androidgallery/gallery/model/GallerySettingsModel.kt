/*
 * Carries the gallery settings (crop toggle, mode, selection limit, max item size, crop aspect
 * ratio and shape, accepted image and video formats) as a Parcelable value so it can be passed
 * between Android components. The Builder fills in defaults and creates instances. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and CREATOR is what Android
 * calls to rebuild the object from a Parcel.
 */
package com.fenrania.androidgallery.gallery.model

import android.os.Parcel
import android.os.Parcelable

class GallerySettingsModel(
    val cropEnabled: Boolean,
    val mode: Int,
    val selectionLimit: Int,
    val maxItemSize: Int,
    val aspectRatio: AspectRatio,
    val cropShape: CropShape,
    val supportedImageFormats: ArrayList<String>?,
    val supportedVideoFormats: ArrayList<String>?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both. Any nonzero int decodes as true for cropEnabled. A list written
     * as null comes back as null, which matches the nullable format fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readSerializable() as AspectRatio,
        parcel.readSerializable() as CropShape,
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no boolean write here, so the flag is stored as 1 or 0.
        dest.writeInt(if (cropEnabled) 1 else 0)
        dest.writeInt(mode)
        dest.writeInt(selectionLimit)
        dest.writeInt(maxItemSize)
        dest.writeSerializable(aspectRatio)
        dest.writeSerializable(cropShape)
        dest.writeStringList(supportedImageFormats)
        dest.writeStringList(supportedVideoFormats)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GallerySettingsModel> {
        /**
         * Evaluates to 30 × 1024 × 1024 = 31,457,280.
         */
        const val DEFAULT_MAX_ITEM_SIZE = 30 * 1024 * 1024
        const val DEFAULT_SELECTION_LIMIT = 1
        const val DEFAULT_MODE = 0
        override fun createFromParcel(parcel: Parcel): GallerySettingsModel {
            return GallerySettingsModel(parcel)
        }

        override fun newArray(size: Int): Array<GallerySettingsModel?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        private var cropEnabled = false
        private var mode: Int = DEFAULT_MODE
        private var selectionLimit: Int = DEFAULT_SELECTION_LIMIT
        private var maxItemSize: Int = DEFAULT_MAX_ITEM_SIZE
        private var aspectRatio = AspectRatio.ASPECT_16_9
        private var cropShape: CropShape = CropShape.RECTANGLE
        /**
         * The Builder starts with empty lists, so models it builds never hold null format lists,
         * though a model read from a Parcel can.
         */
        private var supportedImageFormats: ArrayList<String> = arrayListOf()
        private var supportedVideoFormats: ArrayList<String> = arrayListOf()
        fun setCropEnabled(cropEnabled: Boolean): Builder {
            this.cropEnabled = cropEnabled
            return this
        }
        fun setMode(mode: Int): Builder {
            this.mode = mode
            return this
        }
        fun setSelectionLimit(selectionLimit: Int): Builder {
            this.selectionLimit = selectionLimit
            return this
        }
        fun setMaxItemSize(maxItemSize: Int): Builder {
            this.maxItemSize = maxItemSize
            return this
        }
        fun setSupportedImageFormats(supportedImageFormats: ArrayList<String>): Builder {
            // Stores the caller's list by reference, so later changes to that list show up in any
            // model built from it.
            this.supportedImageFormats = supportedImageFormats
            return this
        }
        fun setSupportedVideoFormats(supportedVideoFormats: ArrayList<String>): Builder {
            this.supportedVideoFormats = supportedVideoFormats
            return this
        }
        fun setCropAspectRatio(aspectRatio: AspectRatio):Builder{
            this.aspectRatio = aspectRatio
            return this
        }

        fun setCropShape(cropShape: CropShape): Builder{
            this.cropShape = cropShape
            return this
        }
        /**
         * Can be called more than once. Each call returns a new model, but all of them share the
         * same format list instances.
         */
        fun build(): GallerySettingsModel {
            return GallerySettingsModel(
                cropEnabled,
                mode,
                selectionLimit,
                maxItemSize,
                aspectRatio,
                cropShape,
                supportedImageFormats,
                supportedVideoFormats
            )
        }
    }
}
