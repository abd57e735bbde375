package app.face.ar;

import android.content.Context;
import android.widget.ImageView;

import com.google.ar.core.AugmentedFace;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.AugmentedFaceNode;
import com.tcs.nychalf2014.R;

import java.nio.FloatBuffer;

/**
 * Node for rendering an augmented face. The face mesh provides the coordinate space for rendering
 * children anchored to the properties of the face. This class adds a child showing a medal image.
 */
public final class MedalFaceNode extends AugmentedFaceNode {
  public final Context context;
  public Node medalNode;

  public MedalFaceNode(AugmentedFace face,Context context) {
    super(face);
    this.context= context;
  }

  @Override
  public void onActivate() {
    super.onActivate();

    // Add child node to this node for carrying the medal image.
    medalNode = new Node();
    // Parenting to this node makes the child's local position and scale relative to the tracked
    // face.
    medalNode.setParent(this);

    // Asynchronously create the rendereable and add it to the node.
    ViewRenderable.builder()
            .setView(this.context, R.layout.element_layout)
            .build()
            .thenAccept(
                    uiRenderable -> {
                      uiRenderable.setShadowCaster(false);
                      uiRenderable.setShadowReceiver(false);
                      // The renderable arrives asynchronously, so the node is checked again before
                      // use.
                      if (medalNode != null) {
                        medalNode.setRenderable(uiRenderable);
                      }
                      ImageView imageView =
                              uiRenderable.getView().findViewById(R.id.element_image);
                      // The image can only be set after the layout has been inflated into the
                      // renderable.
                      imageView.setImageResource( R.drawable.nyc_medal_half);
                    })
            .exceptionally(UiLoadFailureHandler.INSTANCE);
  }

  @Override
  public void onUpdate(FrameTime frameTime) {
    // Make the medal node follow the user's face.
    super.onUpdate(frameTime);

    // There is no face while tracking is lost, so this frame leaves the medal where it was.
    if (getAugmentedFace() == null) {
      return;
    }

    // Get the vertex whose position anchors the medal (floats 33..35 of the face mesh).
    FaceRegion faceRegion = FaceRegion.MUSTACHE;
    // Vertices are packed as x, y, z floats, so floats 33..35 are vertex 11 (33 / 3).
    FloatBuffer faceMeshVertices = getAugmentedFace() != null ? getAugmentedFace().getMeshVertices() : null;
    Vector3 position = faceMeshVertices != null
            ? new Vector3(faceMeshVertices.get(33), faceMeshVertices.get(34), faceMeshVertices.get(35))
            : null;

    if (position != null) {
      // Use the vertex's x and z with a fixed height below the face.
      if (medalNode != null) {
        // Only x and z follow the vertex. Height is fixed at -0.33 so the medal sits below the
        // face, and z is shifted by 0.015.
        medalNode.setLocalPosition(new Vector3(position.x, -0.33f, position.z+ +0.015f));
      }
      if (medalNode != null) {
        // Uniform scale of 0.085 on every axis, reapplied each frame.
        medalNode.setLocalScale(new Vector3(0.085f, 0.085f, 0.085f));
      }
    }
  }


}
