package app.capture

/**
 * What the photo screen is asked to do: open the camera, or clear the folder the photos are
 * taken into.
 */
enum class PhotoRequestType {
    OPEN_CAMERA,
    CLEAR_CAMERA_DIR
}
