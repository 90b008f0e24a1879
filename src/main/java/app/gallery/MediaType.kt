package app.gallery

/** What GallerySaver stores: a picture or a video. */
enum class MediaType { image, video }
