package com.telnovia.a3000chords.model_3d;

import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.ux.BaseGestureRecognizer;
import com.google.ar.sceneform.ux.BaseTransformableNode;
import com.google.ar.sceneform.ux.BaseTransformationController;
import com.google.ar.sceneform.ux.DragGesture;

// Controls the rotation (up/down/left/right) based on the user finger dragging.

public class DragRotationController extends BaseTransformationController<DragGesture> {
    /**
     * Latitude is in hundredths of a camera unit: 600 puts the camera at y = 6.0. Because both are
     * static, every controller and every later activation continue from the last drag rather than
     * resetting.
     */
    public static double lat = 600.0, longi; //Current latitude (camera height) and longitude (rotation in degrees), shared across instances
    private static final double initialLat = 600.0; //Initial latitude
    private static final double initialLong = 0.0; //Initial longitude
    /**
     * Applied to both axes: a 10-pixel horizontal drag turns the node 5 degrees, and a 10-pixel
     * vertical drag adds 5 to lat, raising the camera by 0.05.
     */
    private float rotationRateDegrees = .5f; //Factor to regulate the rate of rotation with respect to the gesture rate
    private DragTransformableNode transformableNode;

    public DragRotationController(BaseTransformableNode transformableNode, BaseGestureRecognizer<DragGesture> dragRecognizer) {
        super(transformableNode, dragRecognizer);

        this.transformableNode = (DragTransformableNode) transformableNode;
    }

    @Override
    protected boolean canStartTransformation(DragGesture drag) {
        //Check whether the node is actually selected
        return this.transformableNode.isSelected();
    }

    @Override
    public void onActivated(Node node) {
        super.onActivated(node);
        // A zero-delay post on the main looper runs the update after onActivated has returned, not
        // inside it.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transformCamera(lat, longi); //Apply the latest lat and long values
            }
        }, 0);
    }

    /**
     * Turns the node about the vertical axis by longitude degrees and places the camera at height
     * latitude / 100, fixed 6 units back. Does nothing while the node has no scene.
     */
    private void transformCamera(double latitude, double longitude) {
        Scene scene = this.getTransformableNode().getScene();
        if (scene != null) {
            Camera camera = scene.getCamera();
            // Euler angles of zero give the identity, so finalRotation equals rotation.
            Quaternion eulers = Quaternion.eulerAngles(new Vector3(0f, 0f, 0f));
            Quaternion rotation = new Quaternion(Vector3.up(), (float) longitude); //Rotation around the vertical axis
            Quaternion finalRotation = Quaternion.multiply(eulers, rotation);

            // Neither value is clamped: longitude keeps growing past 360 and the camera height
            // follows lat without limit.
            if (camera != null) {
                transformableNode.setLocalRotation(finalRotation);
            }
            if (camera != null) {
                camera.setLocalPosition(new Vector3(0f, (float) latitude / 100f, 6f)); //Adjust the camera's location
            }
        }
    }


    /**
     * Nothing to finish: lat and longi already hold the result for the next gesture.
     */
    @Override
    protected void onEndTransformation(DragGesture drag) {
    }

    @Override
    protected void onContinueTransformation(DragGesture drag) {
        // Screen-space change since the previous drag event, in pixels.
        float rotationAmountY = drag.getDelta().y;
        float rotationAmountX = drag.getDelta().x;

        rotationAmountY *= this.rotationRateDegrees; //Adjust rotation rate according to the speed of swipe-gesture
        rotationAmountX *= this.rotationRateDegrees;

        // Dragging right lowers longi, and dragging down (positive y) raises lat and the camera.
        longi -= rotationAmountX;
        lat += rotationAmountY;
        this.transformCamera(lat, longi); //Update the camera angles based on the latest lat and long (from the drag gesture)
    }
}
