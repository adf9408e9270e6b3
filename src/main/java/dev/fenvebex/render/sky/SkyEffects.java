/*
 * Draws a custom night sky on top of the game's sky while the CustomSky module is enabled: a fixed
 * star field, animated aurora curtains and an occasional shooting star, plus a tint for the sky
 * color. render is the per-frame entry point; it derives a visibility factor from star and rain
 * brightness and skips everything at or below 0.01. Stars are built once from a fixed seed into a
 * static GPU buffer split into three layers, drawn separately with their own twinkle alpha. Aurora
 * and shooting star geometry is rebuilt each frame into one immediate mesh and drawn in a single
 * pass. Every draw goes through draw with the GLOW pipeline, and the shooting star keeps its
 * timing in static fields across frames.
 */
package dev.fenvebex.render.sky;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.fenvebex.FenveBex;
import dev.fenvebex.module.impl.visual.CustomSky;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.Random;

import net.minecraft.class_10799;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class SkyEffects {
   /**
    * Shared by every draw here: position-color shaders, LIGHTNING blending, no depth writes so sky
    * geometry leaves the depth buffer as it was, and no culling so quads show whatever their
    * winding.
    */
   private static final RenderPipeline GLOW = RenderPipeline.builder(new RenderPipeline.Snippet[]{class_10799.field_60125})
      .withLocation(FenveBex.id("pipeline/sky_glow"))
      .withVertexShader("core/position_color")
      .withFragmentShader("core/position_color")
      .withBlend(BlendFunction.LIGHTNING)
      .withDepthWrite(false)
      .withCull(false)
      .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
      .build();
   /**
    * Stars and aurora sit at this radius. Shooting stars use 89 so they lie just inside.
    */
   private static final float RADIUS = 90.0F;
   private static final int STAR_LAYERS = 3;
   /**
    * Time origin for the animation clock t, in seconds since this class was initialised.
    */
   private static final long START = System.currentTimeMillis();
   /**
    * Created on the first star draw and kept afterwards; buildStars only runs while this is still
    * null.
    */
   private static GpuBuffer starBuffer;
   /**
    * layerStart[i] is the first quad of layer i; the extra last slot holds the total quad count,
    * so layer i spans layerStart[i] up to layerStart[i + 1].
    */
   private static final int[] layerStart = new int[4];
   /**
    * Shooting star state: while shootAge is negative the star is idle and shootTimer counts down
    * to the next one; shootFrom and shootTo hold the directions of its path.
    */
   private static float shootTimer = 3.0F;
   private static final Vector3f shootFrom = new Vector3f();
   private static final Vector3f shootTo = new Vector3f();
   private static float shootAge = -1.0F;
   private static final Random RANDOM = new Random();

   private SkyEffects() {
   }

   /**
    * Returns the CustomSky module only while it is enabled, and null before the module registry
    * exists; both public entry points treat null as do nothing.
    */
   private static CustomSky module() {
      if (FenveBex.modules() == null) {
         return null;
      } else {
         CustomSky c = FenveBex.modules().get(CustomSky.class);
         return c.isEnabled() ? c : null;
      }
   }

   public static int tintSky(int vanilla, float starBrightness) {
      CustomSky c = module();
      if (c == null) {
         return vanilla;
      } else {
         int night = c.nightSkyColor();
         // A night color of 0 means none is set, so the vanilla color passes through unchanged.
         if (night == 0) {
            return vanilla;
         } else {
            // The factor 0.85 scales down the weight given to the night color.
            float mix = class_3532.method_15363(starBrightness * 2.0F, 0.0F, 1.0F) * 0.85F;
            return ColorUtil.lerp(vanilla, night, mix);
         }
      }
   }

   public static void render(float starAngle, float rainBrightness, float starBrightness) {
      CustomSky c = module();
      if (c != null) {
         float night = class_3532.method_15363(starBrightness * 2.0F, 0.0F, 1.0F);
         if (c.alwaysNight.isOn()) {
            // Always-night keeps the night factor at 0.35 or more even when star brightness is
            // low, so the effects stay faintly visible.
            night = Math.max(night, 0.35F);
         }

         // Rain dims everything through rainBrightness; night 1.0 with rainBrightness 0.5 gives
         // visible 0.5.
         float visible = night * rainBrightness;
         if (visible > 0.01F) {
            // Wall-clock seconds since START, so animation speed does not follow the frame rate.
            float t = (System.currentTimeMillis() - START) / 1000.0F;

            try {
               if (c.stars.isOn()) {
                  renderStars(starAngle, visible * c.starBrightness.getFloat(), t);
               }

               renderDynamic(c, visible, t);
            } catch (RuntimeException e) {
               FenveBex.LOGGER.error("Custom Sky konnte nicht gezeichnet werden, Modul wird ausgeschaltet", e);
               c.setEnabled(false);
            }
         }
      }
   }

   /**
    * Builds the star mesh from 2600 stars with the fixed seed 4242, so the field comes out the
    * same each build, split 866, 866 and 868 over the three layers.
    */
   private static void buildStars() {
      Random r = new Random(4242L);
      int count = 2600;
      int[] perLayer = new int[]{count / 3, count / 3, count - 2 * (count / 3)};

      try (class_9799 bytes = class_9799.method_72201(class_290.field_1576.getVertexSize() * count * 4 * 4)) {
         class_287 b = new class_287(bytes, VertexFormat.class_5596.field_27382, class_290.field_1576);
         int quads = 0;

         for (int layer = 0; layer < STAR_LAYERS; layer++) {
            // Each layer's first quad is recorded before its stars are added.
            layerStart[layer] = quads;

            for (int i = 0; i < perLayer[layer]; i++) {
               Vector3f dir = new Vector3f(r.nextFloat() * 2.0F - 1.0F, r.nextFloat() * 2.0F - 1.0F, r.nextFloat() * 2.0F - 1.0F);
               float len = dir.length();
               // Besides the shell test, lengths under 0.1 are rejected too, which keeps normalize
               // away from near-zero vectors; the accepted directions stay uniform over the
               // sphere.
               if (len >= 0.1F && len <= 1.0F) {
                  dir.normalize();
                  float roll = r.nextFloat() * (float) (Math.PI * 2);
                  // Color weights by pick: 60% white, then 20%, 13% and 7% for the three tinted
                  // colors.
                  float pick = r.nextFloat();
                  int color;
                  if (pick < 0.6F) {
                     color = 0xFFFFFFFF;
                  } else if (pick < 0.8F) {
                     color = 0xFFB8D4FF;
                  } else if (pick < 0.93F) {
                     color = 0xFFFFE2B0;
                  } else {
                     color = 0xFFFFB8E6;
                  }

                  // About 5% of stars are bright: size 0.32 to 0.50, full alpha and a halo 3.2
                  // times their size; the others get size 0.10 to 0.26 and alpha 110 to 239.
                  boolean bright = r.nextFloat() < 0.05F;
                  float size = bright ? 0.32F + r.nextFloat() * 0.18F : 0.1F + r.nextFloat() * 0.16F;
                  int alpha = bright ? 255 : 110 + r.nextInt(130);
                  if (bright) {
                     // The halo adds four quads before the star quad, so a bright star takes five
                     // quads and a normal one takes one.
                     quads += glowQuad(b, dir, roll, size * 3.2F, ColorUtil.withAlpha(color, 70));
                  }

                  quad(b, dir, roll, size, ColorUtil.withAlpha(color, alpha));
                  quads++;
               } else {
                  // rejection sampling: retry until the point lies inside the unit shell
                  i--;
               }
            }
         }

         // Sentinel entry with the total quad count, used for the index count and as the last
         // layer's end.
         layerStart[STAR_LAYERS] = quads;

         try (class_9801 mesh = b.method_60800()) {
            // The mesh goes into a persistent GPU buffer; the CPU-side mesh and byte buffer are
            // closed by the try blocks.
            starBuffer = RenderSystem.getDevice().createBuffer(() -> "FenveBex stars", 32, mesh.method_60818());
         }
      }
   }

   /**
    * Square centred at dir*RADIUS in the plane across dir, extending size along each basis axis.
    */
   private static void quad(class_287 b, Vector3f dir, float roll, float size, int color) {
      Vector3f[] basis = basis(dir, roll);
      Vector3f c = new Vector3f(dir).mul(RADIUS);
      Vector3f u = basis[0].mul(size);
      Vector3f v = basis[1].mul(size);
      vertex(b, new Vector3f(c).sub(u).sub(v), color);
      vertex(b, new Vector3f(c).add(u).sub(v), color);
      vertex(b, new Vector3f(c).add(u).add(v), color);
      vertex(b, new Vector3f(c).sub(u).add(v), color);
   }

   /**
    * Soft halo made of four quads, one per quadrant around the centre: each has the full color at
    * the centre and transparent outer corners, so the glow fades outward. Returns the quad count
    * for the caller's tally.
    */
   private static int glowQuad(class_287 b, Vector3f dir, float roll, float size, int color) {
      Vector3f[] basis = basis(dir, roll);
      Vector3f c = new Vector3f(dir).mul(RADIUS);
      Vector3f u = basis[0].mul(size);
      Vector3f v = basis[1].mul(size);
      int clear = ColorUtil.withAlpha(color, 0);
      float[][] signs = new float[][]{{1.0F, 1.0F}, {-1.0F, 1.0F}, {-1.0F, -1.0F}, {1.0F, -1.0F}};

      for (float[] s : signs) {
         Vector3f eu = new Vector3f(u).mul(s[0]);
         Vector3f ev = new Vector3f(v).mul(s[1]);
         vertex(b, c, color);
         vertex(b, new Vector3f(c).add(eu), clear);
         vertex(b, new Vector3f(c).add(eu).add(ev), clear);
         vertex(b, new Vector3f(c).add(ev), clear);
      }

      return 4;
   }

   /**
    * Returns two unit vectors perpendicular to dir and to each other, then mixed using roll, which
    * gives each star its own in-plane orientation.
    */
   private static Vector3f[] basis(Vector3f dir, float roll) {
      // Near the poles dir is almost parallel to the y axis, where the cross product with y would
      // shrink toward zero, so the x axis serves as the helper instead.
      Vector3f up = Math.abs(dir.y) > 0.95F ? new Vector3f(1.0F, 0.0F, 0.0F) : new Vector3f(0.0F, 1.0F, 0.0F);
      Vector3f u = new Vector3f(dir).cross(up).normalize();
      Vector3f v = new Vector3f(dir).cross(u).normalize();
      float cos = class_3532.method_15362(roll);
      float sin = class_3532.method_15374(roll);
      Vector3f ru = new Vector3f(u).mul(cos).add(new Vector3f(v).mul(sin));
      Vector3f rv = new Vector3f(v).mul(cos).sub(new Vector3f(u).mul(sin));
      return new Vector3f[]{ru, rv};
   }

   private static void vertex(class_287 b, Vector3f p, int color) {
      b.method_22912(p.x, p.y, p.z).method_39415(color);
   }

   /**
    * Draws the three star layers with the sky rotation applied on the model-view stack; push and
    * pop keep that rotation local to these draws.
    */
   private static void renderStars(float starAngle, float brightness, float t) {
      if (starBuffer == null) {
         buildStars();
      }

      Matrix4fStack view = RenderSystem.getModelViewStack();
      view.pushMatrix();
      view.rotateY((float)Math.toRadians(-90.0));
      view.rotateX(starAngle);
      RenderSystem.class_5590 indices = RenderSystem.getSequentialBuffer(VertexFormat.class_5596.field_27382);
      // One sequential index buffer sized for all quads, six indices per quad, serves every layer;
      // the layers differ only in base vertex and index count.
      GpuBuffer indexBuffer = indices.method_68274(layerStart[STAR_LAYERS] * 6);

      for (int layer = 0; layer < STAR_LAYERS; layer++) {
         int quads = layerStart[layer + 1] - layerStart[layer];
         // Each layer uses its own rate (1.3, 2.0, 2.7) and offset (0, 2.1, 4.2), so the layers
         // vary out of step; twinkle times brightness gives the layer alpha.
         float twinkle = 0.65F + 0.35F * class_3532.method_15374(t * (1.3F + layer * 0.7F) + layer * 2.1F);
         float a = class_3532.method_15363(brightness * twinkle, 0.0F, 1.0F);
         // Layer alpha goes in as the fourth component of the color uniform; the base vertex is
         // the layer's first quad times four vertices.
         draw(
            "FenveBex stars",
            view,
            new Vector4f(1.0F, 1.0F, 1.0F, a),
            starBuffer,
            indexBuffer,
            indices.method_31924(),
            layerStart[layer] * 4,
            quads * 6
         );
      }

      view.popMatrix();
   }

   /**
    * Aurora and shooting star share one immediate builder and a single draw; nothing is built when
    * aurora is off and no shooting star is active.
    */
   private static void renderDynamic(CustomSky c, float visible, float t) {
      boolean aurora = c.aurora.isOn();
      // Because && short-circuits, updateShootingStar runs only when the option is on, so the
      // spawn timer pauses while shooting stars are disabled.
      boolean shooting = c.shootingStars.isOn() && updateShootingStar();
      if (aurora || shooting) {
         class_287 b = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1576);
         if (aurora) {
            // Aurora time is scaled by the speed setting first, so speed 2 moves the curtains
            // twice as fast.
            buildAurora(b, c, visible, t * c.auroraSpeed.getFloat());
         }

         if (shooting) {
            buildShootingStar(b, visible);
         }

         class_9801 mesh = b.method_60794();
         // The builder may hand back no mesh, in which case nothing is drawn; otherwise the mesh
         // is closed after the draw.
         if (mesh != null) {
            try (class_9801 owned = mesh) {
               GpuBuffer vertices = class_290.field_1576.uploadImmediateVertexBuffer(mesh.method_60818());
               RenderSystem.class_5590 indices = RenderSystem.getSequentialBuffer(VertexFormat.class_5596.field_27382);
               int count = mesh.method_60822().comp_751();
               // Uses the model-view stack without the starAngle rotation, so aurora and shooting
               // star do not turn with the stars.
               draw("FenveBex aurora", RenderSystem.getModelViewStack(), new Vector4f(1.0F, 1.0F, 1.0F, 1.0F), vertices, indices.method_68274(count), indices.method_31924(), 0, count);
            }
         }
      }
   }

   /**
    * Builds three curtains of 73 columns (72 segments); each segment adds a lower and an upper
    * quad, so 432 quads per frame.
    */
   private static void buildAurora(class_287 b, CustomSky c, float visible, float t) {
      float strength = visible * c.auroraStrength.getFloat();
      int segments = 72;

      for (int curtain = 0; curtain < 3; curtain++) {
         float phase = curtain * 1.7F;
         // Later curtains sit further along negative z (-1.0, -1.32, -1.64) and are fainter (1.0,
         // 0.75, 0.5).
         float depth = -1.0F - curtain * 0.32F;
         float curtainAlpha = curtain == 0 ? 1.0F : (curtain == 1 ? 0.75F : 0.5F);
         // Each curtain asks for colors at an input 0.15 further on, and that input moves slowly
         // with t.
         int[] colors = c.auroraColors(t * 0.03F + curtain * 0.15F);
         Vector3f prevBottom = null;
         Vector3f prevMid = null;
         Vector3f prevTop = null;
         float prevA = 0.0F;

         for (int s = 0; s <= segments; s++) {
            float u = (float)s / segments;
            // x spans -1.6 to 1.6 across the curtain; z, base and height are sums of t-dependent
            // terms, and every point is then projected onto the sky sphere.
            float x = (u * 2.0F - 1.0F) * 1.6F;
            float z = depth + class_3532.method_15374(u * 5.0F + t * 0.25F + phase) * 0.28F + class_3532.method_15374(u * 13.0F - t * 0.4F) * 0.08F;
            float base = 0.3F + 0.06F * class_3532.method_15374(u * 7.0F + t * 0.18F + phase * 2.0F);
            float height = 0.42F + 0.16F * class_3532.method_15374(u * 9.0F + t * 0.33F + phase) + 0.08F * class_3532.method_15374(u * 23.0F + t * 0.9F);
            float rays = 0.55F + 0.45F * class_3532.method_15374(u * 46.0F + t * 1.6F + class_3532.method_15374(u * 7.0F + t * 0.5F) * 2.5F);
            float edge = (float)Math.pow(class_3532.method_15374((float) Math.PI * u), 0.9);
            // The column alpha a combines strength, the curtain factor, edge and rays.
            float a = class_3532.method_15363(strength * curtainAlpha * edge * rays, 0.0F, 1.0F);
            // Three heights per column on the RADIUS sphere: bottom at base, mid 0.05 above it,
            // top at base plus height.
            Vector3f bottom = onSphere(x, base, z);
            Vector3f mid = onSphere(x, base + 0.05F, z);
            Vector3f top = onSphere(x, base + height, z);
            // The first column only seeds the prev points; quads start from the second column.
            if (prevBottom != null) {
               // Alphas scale from 0..1 to 0..255; a of 0.5 gives 127.
               int lowA = (int)(prevA * 255.0F);
               int lowB = (int)(a * 255.0F);
               // Lower strip: transparent at the bottom, rising to each column's alpha at mid, in
               // the first palette color.
               quad(
                  b,
                  prevBottom,
                  bottom,
                  mid,
                  prevMid,
                  ColorUtil.withAlpha(colors[0], 0),
                  ColorUtil.withAlpha(colors[0], 0),
                  ColorUtil.withAlpha(colors[0], lowB),
                  ColorUtil.withAlpha(colors[0], lowA)
               );
               // The upper strip starts at mid from a color 15% of the way toward the second
               // palette color and fades to a transparent second color at the top.
               int midColorA = ColorUtil.withAlpha(ColorUtil.lerp(colors[0], colors[1], 0.15F), lowA);
               int midColorB = ColorUtil.withAlpha(ColorUtil.lerp(colors[0], colors[1], 0.15F), lowB);
               quad(
                  b,
                  prevMid,
                  mid,
                  top,
                  prevTop,
                  midColorA,
                  midColorB,
                  ColorUtil.withAlpha(colors[1], 0),
                  ColorUtil.withAlpha(colors[1], 0)
               );
            }

            prevBottom = bottom;
            prevMid = mid;
            prevTop = top;
            prevA = a;
         }
      }
   }

   /**
    * Scales the point to length RADIUS, so x, y and z only set a direction.
    */
   private static Vector3f onSphere(float x, float y, float z) {
      return new Vector3f(x, y, z).normalize(RADIUS);
   }

   /**
    * Four vertices with their own colors in the given order, forming one quad of the mesh.
    */
   private static void quad(class_287 b, Vector3f p0, Vector3f p1, Vector3f p2, Vector3f p3, int c0, int c1, int c2, int c3) {
      vertex(b, p0, c0);
      vertex(b, p1, c1);
      vertex(b, p2, c2);
      vertex(b, p3, c3);
   }

   /**
    * Advances the shooting star by one frame and returns whether it should be drawn now; each step
    * is Anim.delta capped at 0.1, so one long frame moves the star by at most 0.1.
    */
   private static boolean updateShootingStar() {
      float dt = Math.min(0.1F, Anim.delta());
      if (shootAge >= 0.0F) {
         shootAge += dt;
         // A star lives 1.1 units of age; then it goes idle and the next one waits 4 to 13.
         if (shootAge > 1.1F) {
            shootAge = -1.0F;
            shootTimer = 4.0F + RANDOM.nextFloat() * 9.0F;
         }

         // On the frame the star ends this returns false.
         return shootAge >= 0.0F;
      } else {
         shootTimer -= dt;
         if (shootTimer > 0.0F) {
            return false;
         } else {
            // Start point: a random yaw all the way round and a pitch of 0.45 to 1.05, turned into
            // a direction.
            float yaw = RANDOM.nextFloat() * (float) (Math.PI * 2);
            float pitch = 0.45F + RANDOM.nextFloat() * 0.6F;
            shootFrom.set(class_3532.method_15362(yaw) * class_3532.method_15362(pitch), class_3532.method_15374(pitch), class_3532.method_15374(yaw) * class_3532.method_15362(pitch));
            // End point: yaw shifted by 0.35 to 0.65 in a random sense and pitch reduced by 0.25
            // to 0.45.
            float dir = RANDOM.nextBoolean() ? 1.0F : -1.0F;
            float yaw2 = yaw + dir * (0.35F + RANDOM.nextFloat() * 0.3F);
            float pitch2 = pitch - 0.25F - RANDOM.nextFloat() * 0.2F;
            shootTo.set(class_3532.method_15362(yaw2) * class_3532.method_15362(pitch2), class_3532.method_15374(pitch2), class_3532.method_15374(yaw2) * class_3532.method_15362(pitch2));
            shootAge = 0.0F;
            return true;
         }
      }
   }

   /**
    * Draws the streak as one ribbon quad between tail and head; p runs 0 to 1 over the lifetime,
    * the head reaches the end point at p 0.8 and the tail starts moving after p 0.28, so at p 0.5
    * head is at 0.625 and tail at 0.275 of the path.
    */
   private static void buildShootingStar(class_287 b, float visible) {
      float p = shootAge / 1.1F;
      float head = Math.min(1.0F, p * 1.25F);
      float tail = Math.max(0.0F, p * 1.25F - 0.35F);
      // Full brightness until p 0.8, then a linear fade to zero at p 1; p 0.9 gives 0.5.
      float fade = p < 0.8F ? 1.0F : (1.0F - p) / 0.2F;
      // Interpolated points are pushed back out to radius 89.
      Vector3f h = new Vector3f(shootFrom).lerp(shootTo, head).normalize(89.0F);
      Vector3f tl = new Vector3f(shootFrom).lerp(shootTo, tail).normalize(89.0F);
      Vector3f along = new Vector3f(h).sub(tl);
      // At p 0 head and tail coincide, so the zero-length streak is skipped.
      if (along.lengthSquared() >= 1.0E-4F) {
         // side is perpendicular to both the streak and the head direction and 0.22 long, so the
         // ribbon is 0.44 wide.
         Vector3f side = new Vector3f(along).cross(h).normalize(0.22F);
         int a = (int)(class_3532.method_15363(visible * 1.4F, 0.0F, 1.0F) * fade * 255.0F);
         // tail end is fully transparent white, head end carries the alpha
         quad(
            b,
            new Vector3f(tl).add(side),
            new Vector3f(tl).sub(side),
            new Vector3f(h).sub(side),
            new Vector3f(h).add(side),
            0x00FFFFFF,
            0x00FFFFFF,
            ColorUtil.withAlpha(0xFFFFFFFF, a),
            ColorUtil.withAlpha(0xFFFFFFFF, a)
         );
      }
   }

   /**
    * Issues one indexed draw into the main color and depth targets with the GLOW pipeline; view
    * and color go in through the dynamic transforms uniform, and baseVertex selects the vertex
    * that index 0 refers to.
    */
   private static void draw(
      String label, Matrix4f view, Vector4f color, GpuBuffer vertices, GpuBuffer indices, VertexFormat.class_5595 indexType, int baseVertex, int indexCount
   ) {
      GpuBufferSlice transform = RenderSystem.getDynamicUniforms().method_71106(view, color, new Vector3f(), new Matrix4f());
      GpuTextureView colorTarget = class_310.method_1551().method_1522().method_71639();
      GpuTextureView depthTarget = class_310.method_1551().method_1522().method_71640();

      // The pass opens with no clear values, so it draws over what is already in the targets.
      try (RenderPass pass = RenderSystem.getDevice()
         .createCommandEncoder()
         .createRenderPass(() -> label, colorTarget, OptionalInt.empty(), depthTarget, OptionalDouble.empty())) {
         pass.setPipeline(GLOW);
         RenderSystem.bindDefaultUniforms(pass);
         pass.setUniform("DynamicTransforms", transform);
         pass.setVertexBuffer(0, vertices);
         pass.setIndexBuffer(indices, indexType);
         pass.drawIndexed(baseVertex, 0, indexCount, 1);
      }
   }
}
