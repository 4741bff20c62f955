/*
 * Builds a bush from two textured quads that share one texture state and one alpha-blending state,
 * with one of them rotated, both drawn in the transparent queue. The constructor runs build() and
 * then scales the whole node by 4, so each 15 by 25 quad appears 60 by 100 in the parent.
 */
package demo.sceneobject;

import com.jme.bounding.BoundingBox;
import com.jme.image.Texture;
import com.jme.math.FastMath;
import com.jme.math.Quaternion;
import com.jme.renderer.Renderer;
import com.jme.scene.Node;
import com.jme.scene.SharedMesh;
import com.jme.scene.shape.Quad;
import com.jme.scene.state.AlphaState;
import com.jme.scene.state.CullState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.TextureManager;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Tree extends Node {

	public static SharedMesh treequad = null;

	public Tree(String name) {
		super(name);
		
		build();
		
		setLocalScale(4f);
	}

	public void build() {
		Quad q1 = new Quad("q1", 15f, 25f);
		q1.setModelBound(new BoundingBox());
		Quad q2 = new Quad("q2", 15f, 25f);
		q2.setModelBound(new BoundingBox());

		TextureState textureState = DisplaySystem.getDisplaySystem()
				.getRenderer().createTextureState();
		// If the image cannot be read, a plain 4 by 4 RGB image is used instead, so the tree still
		// builds but without the bush picture or any transparency.
		BufferedImage image = null;
		try {
			image = ImageIO.read(Tree.class
					.getResource("/res/bush.png"));
		} catch (Exception e) {
			image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		}
		// minification filter 6, linear magnification filter
		Texture texture = TextureManager.loadTexture(image,
				6,
				Texture.FM_LINEAR, false);
		textureState.setTexture(texture);
		q1.setRenderState(textureState);
		q2.setRenderState(textureState);

		// Standard source-alpha blending lets clear pixels of the image show what is behind; the
		// alpha test is off, so blending alone hides them.
		AlphaState alphaState = DisplaySystem.getDisplaySystem().getRenderer()
				.createAlphaState();
		alphaState.setBlendEnabled(true);
		alphaState.setSrcFunction(AlphaState.SB_SRC_ALPHA);
		alphaState.setDstFunction(AlphaState.DB_ONE_MINUS_SRC_ALPHA);
		alphaState.setTestEnabled(false);
		alphaState.setEnabled(true);

		q1.setRenderState(alphaState);
		// Transparent-queue placement makes the renderer draw these after opaque geometry, which
		// blending needs to look right.
		q1.setRenderQueueMode(Renderer.QUEUE_TRANSPARENT);
		q2.setRenderState(alphaState);
		q2.setRenderQueueMode(Renderer.QUEUE_TRANSPARENT);

		// Shifting each 25-high quad down by 12.5, half its height, puts its top edge at the node
		// origin.
		q1.getLocalTranslation().y = -12.5f;
		q2.getLocalTranslation().y = -12.5f;
		// Only q1's rotation is changed.
		Quaternion rotation = q1.getLocalRotation();
		rotation.fromAngles(new float[] { FastMath.PI / 2f, FastMath.PI / 2f, FastMath.PI / 2f });
		// Bounds and render states are refreshed after all states and transforms are set, so they
		// take effect before the quads are attached.
		q1.updateGeometricState(0f, true);
		q2.updateGeometricState(0f, true);
		q1.updateRenderState();
		q2.updateRenderState();

		attachChild(q1);
		attachChild(q2);
		
		// Called from the constructor, the node's rotation is still identity, so column 2 is the z
		// axis and this turns the whole tree half a turn about z, flipping the downward-shifted
		// quads upward.
		rotation = getLocalRotation();
		rotation.fromAngleAxis(FastMath.PI, rotation.getRotationColumn(2));
		CullState cullstate = DisplaySystem.getDisplaySystem().getRenderer()
				.createCullState();
		cullstate.setCullMode(CullState.CS_BACK);
		setRenderState(cullstate);
	}
}
