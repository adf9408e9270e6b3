/*
 * Draws and runs a centered settings panel that lists modules by category, lets the user toggle
 * them, and edits their settings. Each frame, the drawing pass rebuilds a list of clickable
 * rectangles (`hits`), and the click handler tests that list in reverse. Shared fields carry state
 * between frames and handlers: the open module, the search text, the keybind or text field taking
 * input, the slider being dragged, scroll offsets, and the animation values. Closing is two-phase:
 * the close request only starts the exit animation, and the frame loop saves the config and
 * returns to the parent once the fade ends.
 */
package dev.fenvebex.gui;

import dev.fenvebex.FenveBex;
import dev.fenvebex.gui.background.MenuBackground;
import dev.fenvebex.hud.HudModule;
import dev.fenvebex.module.Category;
import dev.fenvebex.module.Module;
import dev.fenvebex.module.impl.client.DesignModule;
import dev.fenvebex.module.setting.BoolSetting;
import dev.fenvebex.module.setting.ColorSetting;
import dev.fenvebex.module.setting.KeySetting;
import dev.fenvebex.module.setting.ModeSetting;
import dev.fenvebex.module.setting.NumberSetting;
import dev.fenvebex.module.setting.Setting;
import dev.fenvebex.module.setting.TextSetting;
import dev.fenvebex.render.Render2D;
import dev.fenvebex.render.Textures;
import dev.fenvebex.render.Theme;
import dev.fenvebex.util.Anim;
import dev.fenvebex.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntPredicate;

import net.minecraft.class_1109;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * The ClickGUI — a centered, minimal panel (not fullscreen). Grid of module
 * cards per category, settings view per module, working search. Everything is
 * hit-registered.
 */
public class ClickGuiScreen extends class_437 {
	/**
	 * Fixed pixel width of the category sidebar; the main area starts SIDEBAR_W + 14 px from the
	 * panel's left edge.
	 */
	private static final int SIDEBAR_W = 126;
	/**
	 * Static, so the last chosen category outlives this screen and seeds `category` in the next
	 * instance.
	 */
	private static Category lastCategory = Category.HUD;

	/**
	 * Screen shown again once the exit animation has finished.
	 */
	private final class_437 parent;

	/**
	 * A clickable rectangle in screen coordinates paired with an action that receives the mouse
	 * button number.
	 */
	private record Hit(float x, float y, float w, float h, IntPredicate action) {
		/**
		 * Half-open bounds: a point on the right or bottom edge counts as outside, so two adjacent
		 * rectangles never both contain it.
		 */
		boolean contains(double mx, double my) {
			return mx >= x && mx < x + w && my >= y && my < y + h;
		}
	}

	/**
	 * Cleared and refilled on every frame by the draw methods, so clicks only ever reach areas
	 * drawn on the most recent frame.
	 */
	private final List<Hit> hits = new ArrayList<>();

	// navigation
	private Category category = lastCategory;
	/**
	 * An empty string means the grid shows `category`; any other value switches the grid to search
	 * results across all modules.
	 */
	private String search = "";
	private Module openModule;            // non-null → settings view
	private Module shownModule;           // last opened (for exit animation)
	private KeySetting listening;         // capturing a keybind
	private TextSetting editing;          // editing a text field

	// slider drag state
	private NumberSetting dragging;
	/**
	 * Hue slider being dragged; handled apart from `dragging` because its value is set through an
	 * HSV colour, not a progress fraction.
	 */
	private ColorSetting draggingHue;
	/**
	 * Left edge and width of the active slider track, saved when the press starts so drag events
	 * can map mouse x to a fraction without the row being laid out again.
	 */
	private float dragX, dragW;

	// scrolling
	private float scroll, scrollTarget, maxScroll;
	/**
	 * The grid (`scroll*`) and the settings list (`sScroll*`) keep separate offsets; targets are
	 * clamped to [0, max] on the next draw, not where the wheel changes them.
	 */
	private float sScroll, sScrollTarget, sMaxScroll;

	// animation
	private float open;                   // 0 → 1 entry, 1 → 0 exit
	private boolean closing;
	private float view;                   // 0 grid → 1 settings
	/**
	 * -1 means "not placed yet", so the selection pill appears at its target on the first frame
	 * instead of sliding in from the top.
	 */
	private float catY = -1;
	/**
	 * Set while the frame is drawn by whichever card, row or button is hovered, then read by the
	 * footer, which is drawn last.
	 */
	private String hoverText;
	private int mouseX, mouseY;

	/**
	 * Wraps `parent` so closing this screen returns to it.
	 */
	public ClickGuiScreen(class_437 parent) {
		super(class_2561.method_43470("FenveBex"));
		this.parent = parent;
	}

	/**
	 * Opens the screen directly in the settings view of `module`; setting `view` to 1 skips the
	 * grid-to-settings cross-fade. Returns this for chaining.
	 */
	public ClickGuiScreen withModule(Module module) {
		this.category = module.getCategory();
		this.openModule = module;
		this.shownModule = module;
		this.view = 1f;
		return this;
	}

	private DesignModule design() {
		return FenveBex.modules().get(DesignModule.class);
	}

	/**
	 * Per-frame approach rate for open, view and pill animations, 13 multiplied by the design
	 * module's animation-speed setting.
	 */
	private float speed() {
		return 13f * design().animSpeed.getFloat();
	}

	// =====================================================================
	// Background: dimmed, blurred world
	// =====================================================================

	@Override
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		// With no world loaded (e.g. launched from the title screen) render our own backdrop.
		if (field_22787.field_1687 == null) {
			// Menu backdrop plus a black veil whose alpha follows the eased open progress.
			MenuBackground.render(context, field_22789, field_22790);
			Render2D.rect(context, 0, 0, field_22789, field_22790, ColorUtil.fade(0x60000000, Anim.easeOutCubic(open)));
			return;
		}
		// Blur is applied only when the design setting is on and the client option read through
		// `method_57703()` is above zero.
		if (design().blur.isOn() && field_22787.field_1690.method_57703() > 0) {
			this.method_57734(context);
		}
		// The top-to-bottom darkening gradient scales with the eased open progress, so it fades in
		// and out along with the panel.
		float a = Anim.easeOutCubic(open);
		Render2D.gradientV(context, 0, 0, field_22789, field_22790,
				ColorUtil.fade(0x70000000, a), ColorUtil.fade(0xA0000000, a));
	}

	/**
	 * Frame draw: advances animations, lays out the panel, and draws each section. Hit areas are
	 * registered in drawing order, so later sections sit on top for click dispatch.
	 */
	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		// Hits and hover text are rebuilt from scratch here; any stale entry would let clicks land
		// on areas no longer drawn.
		hits.clear();
		hoverText = null;

		// `open` moves toward 0 while closing and toward 1 otherwise; the approach is smooth, so
		// it never lands exactly on 0.
		open = Anim.approach(open, closing ? 0f : 1f, speed());
		// Below 0.03 the panel counts as faded out, and the screen is handed back to the parent
		// without drawing this frame.
		if (closing && open < 0.03f) {
			finishClose();
			return;
		}
		// `view` eases toward the settings side only while a module is open; `shownModule` keeps
		// the last module so its settings can still fade out after `openModule` is cleared.
		view = Anim.approach(view, openModule != null ? 1f : 0f, speed());
		if (openModule != null) shownModule = openModule;

		float ease = Anim.easeOutCubic(open);
		// The panel is 580×350 but shrinks to leave 20 px margins, with a floor of 400×250. A 1000
		// px wide window gives 580; a 300 px one gives min(260, 580) = 260, raised to 400.
		int panelW = Math.max(400, Math.min(field_22789 - 40, 580));
		int panelH = Math.max(250, Math.min(field_22790 - 40, 350));
		// Centered position; with a floor-sized panel on a small window these can go negative.
		float pX = (field_22789 - panelW) / 2f;
		float pY = (field_22790 - panelH) / 2f;

		// Open/close: fade + a subtle scale up around the center.
		float fade = Render2D.alpha;
		// `Render2D.alpha` is a shared global multiplier; the previous value is saved and restored
		// at the end so other drawing is unaffected.
		Render2D.alpha = ease;
		var matrices = context.method_51448();
		matrices.pushMatrix();
		// Scale grows from 0.94 to 1.0 with the eased open progress; translating to the center,
		// scaling, then translating back keeps the panel centered while it grows.
		float scale = 0.94f + 0.06f * ease;
		matrices.translate(field_22789 / 2f, field_22790 / 2f);
		matrices.scale(scale, scale);
		matrices.translate(-field_22789 / 2f, -field_22790 / 2f);

		Render2D.shadow(context, pX, pY, panelW, panelH, 18, 0x90000000);
		Render2D.round(context, pX, pY, panelW, panelH, 10, Theme.WINDOW);
		Render2D.outline(context, pX, pY, panelW, panelH, 10, 1, Theme.BORDER_STRONG);

		drawSidebar(context, pX, pY, panelH);

		// Main column layout: with a 580 px panel, mainW is 580 − 126 − 26 = 428, and content runs
		// from 46 px below the panel top to 26 px above its bottom, leaving room for the footer.
		float mainX = pX + SIDEBAR_W + 14;
		float mainY = pY + 46;
		float mainW = panelW - SIDEBAR_W - 26;
		float mainH = panelH - 46 - 26;
		drawHeader(context, mainX, pY, mainW);

		// Cross-fade grid ↔ settings
		if (view < 0.999f) {
			// During the cross-fade both views are drawn: the grid with 1 − view visibility and
			// the settings with view visibility.
			drawGrid(context, mainX, mainY, mainW, mainH, 1f - view);
		}
		if (view > 0.001f && shownModule != null) {
			drawSettings(context, mainX, mainY, mainW, mainH, view);
		}

		// The footer comes after both views, so it sees the `hoverText` they set this frame.
		drawFooter(context, mainX, pY + panelH - 19, mainW);

		// Pops the open/close scale matrix before the shared alpha is restored.
		matrices.popMatrix();
		Render2D.alpha = fade;
	}

	// =====================================================================
	// Sidebar
	// =====================================================================

	private void drawSidebar(class_332 c, float px, float py, float panelH) {
		// The rounded fill also rounds the right corners; the plain rect drawn next covers the
		// last 10 px so that edge is square against the divider.
		Render2D.round(c, px, py, SIDEBAR_W, panelH, 10, Theme.SIDEBAR);
		// square the right edge against the divider
		Render2D.rect(c, px + SIDEBAR_W - 10, py, 10, panelH, Theme.SIDEBAR);
		Render2D.rect(c, px + SIDEBAR_W, py + 10, 0.5f, panelH - 20, Theme.BORDER);

		// Logo + client name
		Render2D.glow(c, px + 21, py + 21, 18, ColorUtil.withAlpha(Theme.accent(), 90));
		Render2D.texture(c, Textures.LOGO, px + 10, py + 10, 22, 22, 0xFFFFFFFF);
		Render2D.textGradient(c, "FenveBex", px + 37, py + 12, 1, Theme.accent(), Theme.accent2(),
				Anim.seconds() * 0.4f, false);
		Render2D.text(c, "v" + FenveBex.VERSION, px + 37, py + 23, Theme.TEXT_MUTED, false);

		// Category entries
		Category[] cats = Category.values();
		float itemH = 22;
		float startY = py + 46;
		// While a search is active no category is highlighted, marked by -1.
		int active = search.isEmpty() ? category.ordinal() : -1;
		// Each entry takes itemH + 3 = 25 px. For example, the third category (ordinal 2) has its
		// pill at startY + 50; `Math.max` keeps the target valid when `active` is -1.
		float targetY = startY + Math.max(0, active) * (itemH + 3);
		// The first frame jumps straight to the target; after that the pill slides at the shared
		// animation speed.
		catY = catY < 0 ? targetY : Anim.approach(catY, targetY, speed());
		// glowing selection pill
		if (active >= 0) {
			Render2D.glow(c, px + 20, catY + itemH / 2f, 30, ColorUtil.withAlpha(Theme.accent(), 45));
			Render2D.round(c, px + 8, catY, SIDEBAR_W - 16, itemH, 6, ColorUtil.withAlpha(Theme.accent(), 48));
			Render2D.round(c, px + 8, catY + 6, 2, itemH - 12, 1, Theme.accent());
		}

		for (Category cat : cats) {
			// Rows are placed by enum ordinal, the same rule used for `targetY`, so pill and row
			// line up.
			float y = startY + cat.ordinal() * (itemH + 3);
			boolean hovered = Render2D.hovered(mouseX, mouseY, px + 8, y, SIDEBAR_W - 16, itemH);
			boolean selected = cat.ordinal() == active;
			if (hovered && !selected) {
				Render2D.round(c, px + 8, y, SIDEBAR_W - 16, itemH, 6, 0x0CFFFFFF);
			}
			Render2D.text(c, cat.icon, px + 17, y + 7, selected ? Theme.accent() : Theme.TEXT_DIM, false);
			Render2D.text(c, cat.displayName, px + 31, y + 7,
					selected ? Theme.TEXT : ColorUtil.lerp(Theme.TEXT_DIM, Theme.TEXT, hovered ? 0.6f : 0f), false);

			// The count reads "enabled toggleable / all modules"; modules that cannot be toggled
			// count toward the total but never toward the enabled number.
			int mods = FenveBex.modules().byCategory(cat).size();
			int on = 0;
			for (Module m : FenveBex.modules().byCategory(cat)) if (m.isToggleable() && m.isEnabled()) on++;
			String count = on + "/" + mods;
			Render2D.text(c, count, px + SIDEBAR_W - 14 - Render2D.width(count), y + 7, Theme.TEXT_MUTED, false);

			// Choosing a category clears the search, leaves any open settings view, and resets the
			// grid scroll target so the new list starts at the top.
			hit(px + 8, y, SIDEBAR_W - 16, itemH, b -> {
				category = cat;
				lastCategory = cat;
				search = "";
				openModule = null;
				scrollTarget = 0;
				click();
				return true;
			});
		}

		// "Open HUD editor" button
		float bx = px + 8, by = py + panelH - 32, bw = SIDEBAR_W - 16, bh = 22;
		boolean hov = Render2D.hovered(mouseX, mouseY, bx, by, bw, bh);
		if (hov) Render2D.glow(c, bx + bw / 2f, by + bh / 2f, 40, ColorUtil.withAlpha(Theme.accent(), 50));
		Render2D.round(c, bx, by, bw, bh, 6, hov ? ColorUtil.withAlpha(Theme.accent(), 70) : ColorUtil.withAlpha(Theme.accent(), 30));
		Render2D.outline(c, bx, by, bw, bh, 6, 1, ColorUtil.withAlpha(Theme.accent(), hov ? 220 : 120));
		Render2D.textCentered(c, "✎ HUD bearbeiten", bx + bw / 2f, by + 7, Theme.TEXT, false);
		// The config is saved before switching to the HUD editor, which gets this screen as its
		// parent.
		hit(bx, by, bw, bh, b -> {
			click();
			FenveBex.config().save();
			field_22787.method_1507(new HudEditorScreen(this));
			return true;
		});
	}

	// =====================================================================
	// Header + search
	// =====================================================================

	private void drawHeader(class_332 c, float mx, float my, float mw) {
		String title;
		String sub;
		// The header shows one of three states, in priority order: open module, then search
		// results, then the current category.
		if (openModule != null) {
			title = openModule.getCategory().displayName + "  ›  " + openModule.getName();
			sub = openModule.getSettings().size() + " Einstellungen";
		} else if (!search.isEmpty()) {
			title = "Suche";
			sub = filtered().size() + " Treffer für „" + search + "“";
		} else {
			title = category.displayName;
			int total = FenveBex.modules().byCategory(category).size();
			int on = 0;
			for (Module m : FenveBex.modules().byCategory(category)) if (m.isToggleable() && m.isEnabled()) on++;
			sub = total + " Module  ·  " + on + " aktiv";
		}
		Render2D.text(c, class_2561.method_43470(title).method_27692(class_124.field_1067), mx, my + 14, Theme.TEXT, false);
		Render2D.text(c, sub, mx, my + 26, Theme.TEXT_MUTED, false);

		// search field
		float sw = Math.min(150, mw * 0.42f), sh = 18;
		float sx = mx + mw - sw, sy = my + 14;
		// The search field is treated as focused whenever the grid is shown; typed characters go
		// to it (see the char handler) unless a text setting is being edited.
		boolean focused = openModule == null;
		boolean hasSearch = !search.isEmpty();
		Render2D.round(c, sx, sy, sw, sh, 6, Theme.FIELD);
		Render2D.outline(c, sx, sy, sw, sh, 6, 1, hasSearch ? ColorUtil.withAlpha(Theme.accent(), 200) : Theme.BORDER_STRONG);
		// magnifier glyph
		Render2D.outline(c, sx + 7, sy + 5, 6, 6, 3, 1, Theme.TEXT_MUTED);
		Render2D.line(c, sx + 12.2f, sy + 10.2f, sx + 14.5f, sy + 12.5f, 1, Theme.TEXT_MUTED);
		// The cursor underscore blinks in 500 ms phases, shown only when no keybind or text field
		// is taking input.
		boolean blink = editing == null && listening == null && focused && (System.currentTimeMillis() / 500) % 2 == 0;
		if (hasSearch) {
			// Leading characters are dropped until the text fits, so the end of a long query stays
			// visible.
			String trimmed = search;
			while (Render2D.width(trimmed) > sw - 30 && trimmed.length() > 1) trimmed = trimmed.substring(1);
			Render2D.text(c, trimmed + (blink ? "_" : ""), sx + 19, sy + 5, Theme.TEXT, false);
		} else {
			Render2D.text(c, "Module suchen…", sx + 19, sy + 5, Theme.TEXT_MUTED, false);
		}
		// A right click (button 1) clears the query; a click with any button leaves the settings
		// view and stops keybind capture and text editing.
		hit(sx, sy, sw, sh, b -> {
			editing = null;
			listening = null;
			if (b == 1) search = "";
			if (openModule != null) openModule = null;
			return true;
		});
	}

	/**
	 * Returns the modules to show in the grid: with no query, the current category's list as
	 * stored; otherwise a new list of every module whose name, description or category name
	 * contains the query, ignoring case.
	 */
	private List<Module> filtered() {
		// This list comes straight from the module registry, so callers only read it.
		if (search.isEmpty()) return FenveBex.modules().byCategory(category);
		String q = search.toLowerCase(Locale.ROOT);
		List<Module> out = new ArrayList<>();
		for (Module m : FenveBex.modules().all()) {
			// Locale.ROOT keeps lowercasing independent of the user's locale.
			if (m.getName().toLowerCase(Locale.ROOT).contains(q)
					|| m.getDescription().toLowerCase(Locale.ROOT).contains(q)
					|| m.getCategory().displayName.toLowerCase(Locale.ROOT).contains(q)) out.add(m);
		}
		return out;
	}

	// =====================================================================
	// Module grid
	// =====================================================================

	private void drawGrid(class_332 c, float gx, float gy, float gw, float gh, float vis) {
		// Builds the card layout each frame from the current filter, so scroll limits follow
		// changes in the query.
		List<Module> mods = filtered();
		// Two columns only when the area is wider than 300 px; 428 px gives cards (428 − 7) / 2 =
		// 210.5 px wide.
		int cols = gw > 300 ? 2 : 1;
		float gap = 7;
		float cardH = 48;
		float cardW = (gw - gap * (cols - 1)) / cols;
		// Ceiling division: 5 modules in 2 columns give (5 + 1) / 2 = 3 rows, and content height 3
		// × 55 − 7 = 158 px.
		int rows = (mods.size() + cols - 1) / cols;
		float contentH = rows * (cardH + gap) - gap;
		// The target is clamped again here because the list can shrink between frames (for example
		// while typing a query), which lowers maxScroll.
		maxScroll = Math.max(0, contentH - gh);
		scrollTarget = Math.max(0, Math.min(maxScroll, scrollTarget));
		scroll = Anim.approach(scroll, scrollTarget, 16f);

		float alphaPrev = Render2D.alpha;
		Render2D.alpha = alphaPrev * vis;
		// While fading out the grid slides up to 30 px to the left; the settings view slides the
		// other way.
		float offsetX = -(1f - vis) * 30f;
		boolean interactive = openModule == null;

		// Clips drawing to the grid viewport, 4 px wider on each side; it is ended after the loop.
		c.method_44379((int) gx - 4, (int) gy, (int) (gx + gw + 4), (int) (gy + gh));
		for (int i = 0; i < mods.size(); i++) {
			int col = i % cols;
			int row = i / cols;
			float x = gx + col * (cardW + gap) + offsetX;
			float y = gy + row * (cardH + gap) - scroll;
			// Cards fully above or below the viewport are skipped, so their hit areas are not
			// registered either.
			if (y + cardH < gy || y > gy + gh) continue;
			// Cards only take hover and clicks while the pointer's y is inside the viewport;
			// otherwise the hit area of a partly clipped card would reach outside the visible
			// area.
			drawCard(c, mods.get(i), x, y, cardW, cardH, interactive && mouseY >= gy && mouseY < gy + gh);
		}
		c.method_44380();

		// Drawn after the scissor is ended, centered in the viewport.
		if (mods.isEmpty()) {
			Render2D.textCentered(c, "Keine Module gefunden", gx + gw / 2f, gy + gh / 2f - 4, Theme.TEXT_MUTED, false);
		}
		drawScrollbar(c, gx + gw + 2, gy, gh, scroll, maxScroll, contentH);
		Render2D.alpha = alphaPrev;
	}

	/**
	 * Draws one module card and registers its hit areas; the whole-card hit is registered before
	 * the gear hit, so the gear wins in the reverse-order dispatch.
	 */
	private void drawCard(class_332 c, Module m, float x, float y, float w, float h, boolean interactive) {
		// Hover and toggle animations live on the Module object, so they persist across frames and
		// across screens.
		boolean hov = interactive && Render2D.hovered(mouseX, mouseY, x, y, w, h);
		m.hoverAnim = Anim.approach(m.hoverAnim, hov ? 1f : 0f, 16f);
		m.toggleAnim = Anim.approach(m.toggleAnim, m.isToggleable() && m.isEnabled() ? 1f : 0f, 14f);
		float t = m.toggleAnim;
		int accent = Theme.accent();

		Render2D.round(c, x, y, w, h, 7, ColorUtil.lerp(Theme.CARD, Theme.CARD_HOVER, m.hoverAnim));
		// active indicator
		if (t > 0.01f) {
			Render2D.glow(c, x + 18, y + 14, 34, ColorUtil.withAlpha(accent, (int) (38 * t)));
			Render2D.round(c, x, y + 12, 2.5f, h - 24, 1.25f, ColorUtil.withAlpha(accent, (int) (255 * t)));
		}
		Render2D.outline(c, x, y, w, h, 7, 1, ColorUtil.lerp(Theme.BORDER, ColorUtil.withAlpha(accent, 140), t * 0.85f));

		class_2561 name = class_2561.method_43470(m.getName()).method_27692(class_124.field_1067);
		Render2D.text(c, name, x + 12, y + 10, ColorUtil.lerp(Theme.TEXT, ColorUtil.brighten(accent, 0.35f), t * 0.6f), false);
		float nameW = Render2D.width(name);
		// The keybind chip is drawn only when it ends before the right 44 px, which are kept for
		// the switch or label.
		if (m.getKeybind() != null && m.getKeybind().isBound()) {
			String key = m.getKeybind().display();
			float kw = Render2D.width(key) + 8;
			float kx = x + 12 + nameW + 6;
			if (kx + kw < x + w - 44) {
				Render2D.round(c, kx, y + 8, kw, 12, 3, 0x14FFFFFF);
				Render2D.text(c, key, kx + 4, y + 10, Theme.TEXT_MUTED, false);
			}
		}
		Render2D.text(c, Render2D.trim(m.getDescription(), (int) (w - 24)), x + 12, y + 27, Theme.TEXT_DIM, false);

		// Right side: toggle switch (clickable) or "Settings"
		boolean hasSettings = m.getSettings().size() > (m.getKeybind() != null ? 1 : 0) || m.getKeybind() != null;
		if (m.isToggleable()) {
			drawSwitch(c, x + w - 12 - 24, y + 9, t);
		} else {
			Render2D.text(c, "Einstellungen ›", x + w - 12 - Render2D.width("Einstellungen ›"), y + 10, accent, false);
		}
		if (hov) hoverText = m.getDescription();

		if (!interactive) return;
		// The action returns true for every button, so the click is consumed even for buttons
		// other than 0 and 1, which do nothing here.
		hit(x, y, w, h, b -> {
			// Right click, or any click on a module that cannot be toggled, opens its settings;
			// left click flips it. The config is only marked dirty, not saved.
			if (b == 1 || !m.isToggleable()) {
				openSettings(m);
			} else if (b == 0) {
				m.setEnabled(!m.isEnabled(), false);
				FenveBex.config().markDirty();
				click();
			}
			return true;
		});
		// The gear hit overlaps the card hit and is registered later, so a click on it opens
		// settings instead of toggling.
		if (hasSettings && m.isToggleable()) {
			// gear button opening the settings
			float gx = x + w - 26, gy = y + h - 19;
			boolean ghov = Render2D.hovered(mouseX, mouseY, gx, gy, 18, 14);
			if (ghov) Render2D.round(c, gx, gy, 18, 14, 4, 0x14FFFFFF);
			Render2D.text(c, "⚙", gx + 5, gy + 3, ghov ? accent : Theme.TEXT_MUTED, false);
			// The gear is 18×14 px in the card's bottom-right corner.
			hit(gx, gy, 18, 14, b -> {
				openSettings(m);
				return true;
			});
		}
	}

	/**
	 * Switches to the settings view of `m`, resets its list scroll at once (not animated), and
	 * stops any keybind capture or text editing.
	 */
	private void openSettings(Module m) {
		openModule = m;
		shownModule = m;
		sScrollTarget = 0;
		sScroll = 0;
		listening = null;
		editing = null;
		click();
	}

	/**
	 * `t` in [0, 1] drives both the track colour blend and the knob position.
	 */
	private void drawSwitch(class_332 c, float x, float y, float t) {
		int accent = Theme.accent();
		float w = 24, h = 12;
		if (t > 0.01f) {
			Render2D.glow(c, x + w - h / 2f, y + h / 2f, 12, ColorUtil.withAlpha(accent, (int) (90 * t)));
		}
		Render2D.round(c, x, y, w, h, h / 2f, ColorUtil.lerp(0xFF2A3040, accent, t));
		// The knob diameter is h − 4 = 8, so its center moves from x + 6 at t = 0 to x + 18 at t =
		// 1, keeping 2 px padding at each end.
		float knob = h - 4;
		Render2D.circle(c, x + 2 + knob / 2f + (w - 4 - knob) * t, y + h / 2f, knob / 2f, 0xFFFFFFFF);
	}

	/** Reset arc with arrowhead, drawn from line segments. */
	private void drawResetIcon(class_332 c, float cx, float cy, int color) {
		// Radius 4.5 px; the arc sweeps from -60° to 220°, i.e. 280°.
		float r = 4.5f;
		float a0 = (float) Math.toRadians(-60);
		float a1 = (float) Math.toRadians(220);
		// 14 straight segments of 20° each approximate the arc.
		int seg = 14;
		float px = cx + r * (float) Math.cos(a0);
		float py = cy + r * (float) Math.sin(a0);
		for (int i = 1; i <= seg; i++) {
			float a = a0 + (a1 - a0) * i / seg;
			float nx = cx + r * (float) Math.cos(a);
			float ny = cy + r * (float) Math.sin(a);
			Render2D.line(c, px, py, nx, ny, 1.2f, color);
			px = nx;
			py = ny;
		}
		// arrowhead at the arc start
		float ex = cx + r * (float) Math.cos(a0);
		float ey = cy + r * (float) Math.sin(a0);
		Render2D.line(c, ex, ey, ex + 1.2f, ey + 2.6f, 1.2f, color);
		Render2D.line(c, ex, ey, ex + 2.8f, ey - 0.3f, 1.2f, color);
	}

	/**
	 * Draws nothing when the content fits.
	 */
	private void drawScrollbar(class_332 c, float x, float y, float h, float scroll, float max, float contentH) {
		if (max <= 0) return;
		// The thumb is scaled to the visible fraction, with an 18 px minimum; for h = 254 and
		// contentH = 508 it is 127 px.
		float barH = Math.max(18, h * h / contentH);
		// The thumb moves linearly over the track's free space as scroll goes from 0 to max.
		float barY = y + (h - barH) * (scroll / max);
		Render2D.round(c, x, barY, 2, barH, 1, 0x40FFFFFF);
	}

	// =====================================================================
	// Settings view
	// =====================================================================

	private float rowHeight(Setting<?> s) {
		// Colour rows are taller to fit the hue slider drawn 28 px below the row top.
		return s instanceof ColorSetting ? 42 : 24;
	}

	/**
	 * Draws the settings view of `shownModule`; it may still run after `openModule` is cleared, to
	 * fade out, and then registers no hit areas.
	 */
	private void drawSettings(class_332 c, float mx, float my, float mw, float mh, float vis) {
		Module m = shownModule;
		// Hits are registered only while the module is actually open, so a view that is fading out
		// cannot be clicked.
		boolean interactive = openModule != null;
		float alphaPrev = Render2D.alpha;
		Render2D.alpha = alphaPrev * vis;
		// Slides in from 30 px on the right as it becomes visible.
		float offsetX = (1f - vis) * 30f;
		float x = mx + offsetX;

		// back button + title + reset
		float bw = 58, bh = 18;
		boolean bhov = interactive && Render2D.hovered(mouseX, mouseY, x, my, bw, bh);
		Render2D.round(c, x, my, bw, bh, 5, bhov ? 0x22FFFFFF : 0x10FFFFFF);
		Render2D.text(c, "‹ Zurück", x + 8, my + 5, bhov ? Theme.TEXT : Theme.TEXT_DIM, false);
		// Back leaves the settings view; `shownModule` stays set so the fade-out can still draw
		// it.
		if (interactive) hit(x, my, bw, bh, b -> {
			openModule = null;
			click();
			return true;
		});
		Render2D.text(c, class_2561.method_43470(m.getName()).method_27692(class_124.field_1067), x + bw + 10, my + 5, Theme.TEXT, false);

		float rx = x + mw - 20;
		boolean rhov = interactive && Render2D.hovered(mouseX, mouseY, rx, my, 18, 18);
		Render2D.round(c, rx, my, 18, 18, 5, rhov ? 0x22FFFFFF : 0x10FFFFFF);
		drawResetIcon(c, rx + 9, my + 9, rhov ? Theme.accent() : Theme.TEXT_DIM);
		if (rhov) hoverText = "Alle Einstellungen dieses Moduls zurücksetzen";
		// Resets every setting, not only the visible ones, and calls `onSettingChanged` for each
		// so the module can react; the config is marked dirty once at the end.
		if (interactive) hit(rx, my, 18, 18, b -> {
			for (Setting<?> s : m.getSettings()) {
				s.reset();
				m.onSettingChanged(s);
			}
			// HUD modules also get their on-screen position reset.
			if (m instanceof HudModule hm) hm.resetPosition();
			FenveBex.config().markDirty();
			click();
			return true;
		});
		// toggle for toggleable modules
		if (m.isToggleable()) {
			// The switch sits 34 px left of the reset button; its hit area, 26×18, is slightly
			// larger than the 24×12 switch.
			float tx = rx - 34;
			m.toggleAnim = Anim.approach(m.toggleAnim, m.isEnabled() ? 1f : 0f, 14f);
			drawSwitch(c, tx, my + 3, m.toggleAnim);
			// The settings-view switch drives the same `toggleAnim` the card uses, so both stay in
			// step.
			if (interactive) hit(tx, my, 26, 18, b -> {
				m.setEnabled(!m.isEnabled(), false);
				FenveBex.config().markDirty();
				click();
				return true;
			});
		}

		Render2D.text(c, Render2D.trim(m.getDescription(), (int) mw), x, my + 25, Theme.TEXT_DIM, false);

		// The list starts 40 px below the top of the main area, under the title and description
		// lines.
		float listY = my + 40;
		float listH = mh - 40;
		List<Setting<?>> visible = new ArrayList<>();
		// Settings whose `isVisible()` is false are left out, both from drawing and from the
		// scroll height.
		for (Setting<?> s : m.getSettings()) if (s.isVisible()) visible.add(s);
		float contentH = 0;
		for (Setting<?> s : visible) contentH += rowHeight(s) + 4;
		// Each row adds its height plus a 4 px gap; the last gap is subtracted here. For example,
		// three 24 px rows give contentH 84 and a scroll range of max(0, 80 − listH).
		sMaxScroll = Math.max(0, contentH - 4 - listH);
		// Clamped every frame because the number of visible settings can change when another
		// setting is edited.
		sScrollTarget = Math.max(0, Math.min(sMaxScroll, sScrollTarget));
		sScroll = Anim.approach(sScroll, sScrollTarget, 16f);

		// Clips the rows to the list area; the region is ended after the loop.
		c.method_44379((int) mx - 4, (int) listY, (int) (mx + mw + 4), (int) (listY + listH));
		float sy = listY - sScroll;
		// Same rule as in the grid: rows only take input while the pointer is vertically inside
		// the visible list.
		boolean rowsInteractive = interactive && mouseY >= listY && mouseY < listY + listH;
		for (Setting<?> s : visible) {
			float h = rowHeight(s);
			// Rows outside the list area are not drawn and get no hit area, but `sy` still
			// advances so later rows keep their place.
			if (sy + h >= listY && sy <= listY + listH) {
				drawSettingRow(c, m, s, x, sy, mw - 6, h, rowsInteractive);
			}
			sy += h + 4;
		}
		c.method_44380();
		if (visible.isEmpty()) {
			Render2D.textCentered(c, "Dieses Modul hat keine Einstellungen", x + mw / 2f, listY + 20, Theme.TEXT_MUTED, false);
		}
		drawScrollbar(c, mx + mw + 2, listY, listH, sScroll, sMaxScroll, contentH);
		Render2D.alpha = alphaPrev;
	}

	/**
	 * Draws one setting row by its type and registers the matching hit areas; each change goes
	 * through `changed` so the module is notified and the config marked dirty.
	 */
	private void drawSettingRow(class_332 c, Module m, Setting<?> s, float x, float y, float w, float h, boolean interactive) {
		boolean hov = interactive && Render2D.hovered(mouseX, mouseY, x, y, w, h);
		Render2D.round(c, x, y, w, h, 6, hov ? Theme.CARD_HOVER : Theme.CARD);
		if (hov) hoverText = s.getDescription();
		Render2D.text(c, s.getName(), x + 10, y + 8, Theme.TEXT, false);
		float right = x + w - 10;
		int accent = Theme.accent();

		// The whole row toggles a boolean, not only the switch.
		if (s instanceof BoolSetting b) {
			b.anim = Anim.approach(b.anim, b.isOn() ? 1f : 0f, 14f);
			drawSwitch(c, right - 24, y + 6, b.anim);
			if (interactive) hit(x, y, w, h, btn -> {
				b.toggle();
				changed(m, b);
				click();
				return true;
			});
		} else if (s instanceof NumberSetting n) {
			// The track is at most 120 px, or 42% of the row width if that is smaller, and is
			// right-aligned.
			float sxw = Math.min(120, w * 0.42f);
			float sx = right - sxw;
			float sy = y + 11;
			float p = (float) n.progress();
			Render2D.round(c, sx, sy, sxw, 3, 1.5f, 0xFF2A3040);
			Render2D.roundGradientH(c, sx, sy, Math.max(3, sxw * p), 3, accent, Theme.accent2());
			// While this slider is being dragged, its knob stays enlarged and its value text takes
			// the accent colour.
			boolean drag = dragging == n;
			float knobR = drag || Render2D.hovered(mouseX, mouseY, sx - 4, y, sxw + 8, h) ? 4.5f : 3.5f;
			Render2D.glow(c, sx + sxw * p, sy + 1.5f, 10, ColorUtil.withAlpha(accent, 90));
			Render2D.circle(c, sx + sxw * p, sy + 1.5f, knobR, 0xFFFFFFFF);
			String val = n.display();
			Render2D.text(c, val, sx - 8 - Render2D.width(val), y + 8, drag ? accent : Theme.TEXT_DIM, false);
			// The hit area reaches 6 px beyond each end of the track, so the fraction passed on
			// can fall slightly outside [0, 1].
			if (interactive) hit(sx - 6, y, sxw + 12, h, b -> {
				dragging = n;
				dragX = sx;
				dragW = sxw;
				// The press itself sets the value and saves the track geometry, so later drag
				// events continue from the same mapping.
				n.setProgress((mouseX - sx) / sxw);
				changed(m, n);
				return true;
			});
		} else if (s instanceof ModeSetting ms) {
			drawMode(c, m, ms, right, y, h, interactive);
		} else if (s instanceof ColorSetting cs) {
			drawColor(c, m, cs, x, y, w, right, interactive);
		} else if (s instanceof KeySetting ks) {
			// Local flag that shadows the field of the same name; the field is written through
			// `this.listening` below.
			boolean listening = this.listening == ks;
			String txt = listening ? "Drücke eine Taste…  (Esc = keine)" : ks.display();
			float tw = Render2D.width(txt) + 16;
			float bx = right - tw;
			Render2D.round(c, bx, y + 4, tw, 16, 5, listening ? ColorUtil.withAlpha(accent, 50) : Theme.FIELD);
			Render2D.outline(c, bx, y + 4, tw, 16, 5, 1, listening ? accent : Theme.BORDER_STRONG);
			Render2D.text(c, txt, bx + 8, y + 8, listening ? Theme.TEXT : Theme.TEXT_DIM, false);
			// Right click unbinds by setting -1, the same value Esc gives during capture; any
			// other button starts key capture and stops text editing.
			if (interactive) hit(x, y, w, h, b -> {
				if (b == 1) {
					ks.set(-1);
					changed(m, ks);
				} else {
					this.listening = ks;
					editing = null;
				}
				click();
				return true;
			});
		} else if (s instanceof TextSetting t) {
			// Local flag shadowing the field `editing`; the field is set through `this.editing`
			// below.
			boolean editing = this.editing == t;
			float fw = Math.min(170, w * 0.5f);
			float fx = right - fw;
			Render2D.round(c, fx, y + 4, fw, 16, 5, Theme.FIELD);
			Render2D.outline(c, fx, y + 4, fw, 16, 5, 1, editing ? accent : Theme.BORDER_STRONG);
			// Leading characters are dropped until the text fits within the field minus 16 px, so
			// the end of the value stays in view.
			String shown = t.get();
			while (Render2D.width(shown) > fw - 16 && shown.length() > 1) shown = shown.substring(1);
			boolean blink = editing && (System.currentTimeMillis() / 500) % 2 == 0;
			// The placeholder shows only when the value is empty and the field is not being
			// edited; while editing, the empty text plus a blinking cursor is shown.
			if (t.get().isEmpty() && !editing) Render2D.text(c, "leer", fx + 6, y + 8, Theme.TEXT_MUTED, false);
			else Render2D.text(c, shown + (blink ? "_" : ""), fx + 6, y + 8, Theme.TEXT, false);
			// Clicking the field starts editing; the click handler clears `editing` before
			// dispatch, so this hit sets it again.
			if (interactive) hit(fx, y, fw, h, b -> {
				this.editing = t;
				listening = null;
				return true;
			});
		}
	}

	/**
	 * Draws a mode picker: a segmented control when all labels fit, otherwise a two-half cycle
	 * button.
	 */
	private void drawMode(class_332 c, Module m, ModeSetting ms, float right, float y, float h, boolean interactive) {
		int accent = Theme.accent();
		List<String> modes = ms.getModes();
		// try a segmented control first
		float segW = 0;
		// Each segment is its label width plus 14 px of padding.
		for (String md : modes) segW += Render2D.width(md) + 14;
		// Up to 220 px in total all options are shown side by side, right-aligned; wider sets fall
		// back to the cycle button.
		if (segW <= 220) {
			float cx = right - segW;
			Render2D.round(c, cx - 2, y + 3, segW + 4, 18, 6, Theme.FIELD);
			float px = cx;
			for (String md : modes) {
				float mwid = Render2D.width(md) + 14;
				boolean sel = ms.is(md);
				boolean mhov = interactive && Render2D.hovered(mouseX, mouseY, px, y + 4, mwid, 16);
				if (sel) Render2D.round(c, px, y + 5, mwid, 14, 5, ColorUtil.withAlpha(accent, 200));
				else if (mhov) Render2D.round(c, px, y + 5, mwid, 14, 5, 0x18FFFFFF);
				Render2D.text(c, md, px + 7, y + 8, sel ? 0xFFFFFFFF : Theme.TEXT_DIM, false);
				if (interactive) hit(px, y + 3, mwid, 18, b -> {
					ms.set(md);
					changed(m, ms);
					click();
					return true;
				});
				px += mwid;
			}
		} else {
			// too wide: cycle button
			float bw = Math.max(110, Render2D.width(ms.get()) + 40);
			float bx = right - bw;
			Render2D.round(c, bx, y + 4, bw, 16, 5, Theme.FIELD);
			Render2D.text(c, "‹", bx + 6, y + 8, Theme.TEXT_DIM, false);
			Render2D.text(c, "›", bx + bw - 10, y + 8, Theme.TEXT_DIM, false);
			Render2D.textCentered(c, ms.get(), bx + bw / 2f, y + 8, Theme.TEXT, false);
			if (interactive) {
				// The left half steps back one mode and the right half steps forward one.
				hit(bx, y, bw / 2, h, b -> {
					ms.cycle(-1);
					changed(m, ms);
					click();
					return true;
				});
				hit(bx + bw / 2, y, bw / 2, h, b -> {
					ms.cycle(1);
					changed(m, ms);
					click();
					return true;
				});
			}
		}
	}

	/**
	 * Draws a colour row: a swatch beside the name, a right-aligned row of preset swatches, and a
	 * full-width hue slider below.
	 */
	private void drawColor(class_332 c, Module m, ColorSetting cs, float x, float y, float w, float right, boolean interactive) {
		// color swatch next to the name
		Render2D.round(c, x + 10 + Render2D.width(cs.getName()) + 6, y + 7, 10, 10, 3, cs.argb());

		// preset swatches
		float r = 5, gap = 15;
		// Presets are spaced 15 px apart and right-aligned, so the last swatch's center sits gap/2
		// = 7.5 px left of `right`.
		float startX = right - (ColorSetting.PRESETS.length * gap) + gap / 2;
		for (int i = 0; i < ColorSetting.PRESETS.length; i++) {
			int col = ColorSetting.PRESETS[i];
			float sx = startX + i * gap;
			// Matching ignores the alpha byte, so a preset is marked as selected even when the
			// setting's alpha differs from it.
			boolean sel = (cs.argb() & 0xFFFFFF) == (col & 0xFFFFFF);
			if (sel) Render2D.outline(c, sx - r - 2, y + 12 - r - 2, r * 2 + 4, r * 2 + 4, r + 2, 1, 0xFFFFFFFF);
			Render2D.circle(c, sx, y + 12, r, col);
			// Each preset's hit box is 14×16 px around its circle.
			if (interactive) hit(sx - r - 2, y + 4, r * 2 + 4, 16, b -> {
				cs.set(col);
				changed(m, cs);
				click();
				return true;
			});
		}
		// hue slider
		float sx = x + 10, sy = y + 28, sw = w - 20, sh = 6;
		// The hue bar is built from 6 horizontal gradients, each spanning one sixth of the hue
		// range.
		int steps = 6;
		for (int i = 0; i < steps; i++) {
			float x0 = sx + sw * i / steps;
			float x1 = sx + sw * (i + 1) / steps;
			// Each piece is 0.5 px wider than its step so neighbouring pieces overlap and no gap
			// shows between them.
			Render2D.gradientH(c, x0, sy, x1 - x0 + 0.5f, sh,
					ColorUtil.hsv((float) i / steps, 0.65f, 1f), ColorUtil.hsv((float) (i + 1) / steps, 0.65f, 1f));
		}
		Render2D.outline(c, sx, sy, sw, sh, 2, 1, 0x30FFFFFF);
		// The white marker is placed from the current colour's hue, so it also follows changes
		// made through presets.
		float hue = ColorUtil.toHsv(cs.argb())[0];
		Render2D.round(c, sx + sw * hue - 1.5f, sy - 2, 3, sh + 4, 1.5f, 0xFFFFFFFF);
		// The hit area reaches 4 px above and below the 6 px bar.
		if (interactive) hit(sx, sy - 4, sw, sh + 8, b -> {
			draggingHue = cs;
			dragX = sx;
			dragW = sw;
			// The mouse position is clamped to [0, 0.999] as a hue; saturation 0.65 and value 1
			// are fixed, so the slider replaces the colour's saturation and brightness as well.
			float h = Math.max(0f, Math.min(0.999f, (mouseX - sx) / sw));
			cs.set(ColorUtil.hsv(h, 0.65f, 1f));
			changed(m, cs);
			return true;
		});
	}

	// =====================================================================
	// Footer hint
	// =====================================================================

	private void drawFooter(class_332 c, float mx, float fy, float mw) {
		// Hover text, if any was set this frame, takes priority; otherwise the hint depends on
		// whether a settings view is open.
		String hintText = hoverText != null ? hoverText
				: openModule != null ? "Klick: ändern  ·  Rechtsklick auf Taste: entfernen  ·  Esc: zurück"
				: "Linksklick: an/aus  ·  Rechtsklick: Einstellungen  ·  Tippen: suchen";
		Render2D.text(c, Render2D.trim(hintText, (int) mw), mx, fy, hoverText != null ? Theme.TEXT_DIM : Theme.TEXT_MUTED, false);
	}

	// =====================================================================
	// Input handling
	// =====================================================================

	private void hit(float x, float y, float w, float h, IntPredicate action) {
		// Order matters: hits added later are tested first on click.
		hits.add(new Hit(x, y, w, h, action));
	}

	/**
	 * Common path for every setting edit: notify the module, then mark the config dirty; saving
	 * happens on close or before the HUD editor opens.
	 */
	private void changed(Module m, Setting<?> s) {
		m.onSettingChanged(s);
		FenveBex.config().markDirty();
	}

	/**
	 * Plays the click feedback sound used by buttons, toggles and selections.
	 */
	private void click() {
		field_22787.method_1483().method_4873(class_1109.method_4757(class_3417.field_15015.comp_349(), 1.4f, 0.25f));
	}

	/**
	 * Dispatches a press to this frame's hit areas; it returns true in every path, so presses are
	 * always consumed.
	 */
	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		// Presses are ignored while the exit animation runs.
		if (closing) return true;
		// While a key is being captured, a press only cancels capture and reaches no hit area.
		if (listening != null) {
			// any click cancels
			listening = null;
			return true;
		}
		// Text editing ends on any press; clicking the same field starts it again through its hit
		// action.
		editing = null;
		// topmost (latest registered) hit wins
		for (int i = hits.size() - 1; i >= 0; i--) {
			Hit h = hits.get(i);
			// Only the first matching area, tested from the end, runs, because every registered
			// action returns true.
			if (h.contains(click.comp_4798(), click.comp_4799()) && h.action.test(click.method_74245())) return true;
		}
		return true;
	}

	@Override
	public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
		// Drag updates the active slider from the x saved at press time; `shownModule` is the
		// module whose settings are on screen.
		if (dragging != null) {
			dragging.setProgress((click.comp_4798() - dragX) / dragW);
			// Each drag event notifies the module and marks the config dirty, not only the
			// release.
			if (shownModule != null) changed(shownModule, dragging);
			return true;
		}
		if (draggingHue != null) {
			float h = (float) Math.max(0, Math.min(0.999, (click.comp_4798() - dragX) / dragW));
			draggingHue.set(ColorUtil.hsv(h, 0.65f, 1f));
			if (shownModule != null) changed(shownModule, draggingHue);
			return true;
		}
		return super.method_25403(click, deltaX, deltaY);
	}

	/**
	 * Release ends any slider or hue drag before the default handling.
	 */
	@Override
	public boolean method_25406(class_11909 click) {
		dragging = null;
		draggingHue = null;
		return super.method_25406(click);
	}

	/**
	 * Wheel input scrolls whichever view is active; moving the wheel up (positive `sy`) lowers the
	 * target, and the next draw clamps it.
	 */
	@Override
	public boolean method_25401(double mx, double my, double sx, double sy) {
		// The settings list moves 22 px per unit, the grid 26 px.
		if (openModule != null) {
			sScrollTarget -= (float) sy * 22;
		} else {
			scrollTarget -= (float) sy * 26;
		}
		return true;
	}

	/**
	 * Key handling in priority order: key capture, then text editing, then Esc, then the menu key,
	 * then search backspace; it returns true in every path.
	 */
	@Override
	public boolean method_25404(class_11908 input) {
		int key = input.comp_4795();
		if (listening != null) {
			// Esc stores -1 (no key); any other key code is stored as the binding. Capture ends
			// after one key.
			listening.set(key == GLFW.GLFW_KEY_ESCAPE ? -1 : key);
			if (shownModule != null) changed(shownModule, listening);
			listening = null;
			return true;
		}
		if (editing != null) {
			// Backspace removes the last character, or clears the whole value when
			// `method_74240()` reports true; an empty value is left alone.
			if (key == GLFW.GLFW_KEY_BACKSPACE) {
				String v = editing.get();
				if (!v.isEmpty()) editing.set(input.method_74240() ? "" : v.substring(0, v.length() - 1));
				if (shownModule != null) changed(shownModule, editing);
			} else if (input.method_74243()) {
				// Appends the text from `field_22787.field_1774.method_1460()` with newlines
				// turned into spaces, so the value stays on one line.
				editing.set(editing.get() + field_22787.field_1774.method_1460().replace("\n", " "));
				if (shownModule != null) changed(shownModule, editing);
			} else if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_ESCAPE) {
				editing = null;
			}
			return true;
		}
		// Esc backs out one level: first the settings view, then the search query, and only then
		// it closes the screen.
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			if (openModule != null) openModule = null;
			else if (!search.isEmpty()) search = "";
			else method_25419();
			return true;
		}
		// The menu key doubles as close-key while not typing in the search bar.
		if (key == design().menuKey.key() && search.isEmpty()) {
			// Starts the animated close, the same path Esc uses.
			method_25419();
			return true;
		}
		// Search backspace only applies in the grid view; with `method_74240()` true it clears the
		// whole query.
		if (key == GLFW.GLFW_KEY_BACKSPACE && !search.isEmpty() && openModule == null) {
			search = input.method_74240() ? "" : search.substring(0, search.length() - 1);
			return true;
		}
		return true;
	}

	/**
	 * Handles typed characters: they go to the text field being edited, otherwise to the search
	 * query while the grid is shown.
	 */
	@Override
	public boolean method_25400(class_11905 input) {
		// Returns false during key capture, so characters produced by the captured key are not
		// added anywhere.
		if (listening != null) return false;
		if (input.method_74227()) {
			String ch = input.method_74226();
			if (editing != null) {
				editing.set(editing.get() + ch);
				if (shownModule != null) changed(shownModule, editing);
				return true;
			}
			// The query is capped at 32 characters; each added character resets the grid scroll
			// target to the top.
			if (openModule == null && search.length() < 32) {
				// Whitespace cannot start a query, which keeps a blank first character from
				// switching to an empty-looking search.
				if (search.isEmpty() && ch.isBlank()) return true;
				search += ch;
				scrollTarget = 0;
				return true;
			}
		}
		return false;
	}

	// =====================================================================
	// Open / close with animation
	// =====================================================================

	@Override
	public void method_25419() {
		// Only starts the exit animation; the frame loop calls `finishClose` once `open` has
		// dropped below 0.03. Key capture and editing are stopped so no late input lands on a
		// setting.
		closing = true;
		listening = null;
		editing = null;
	}

	/**
	 * Saves the config, then shows the parent screen.
	 */
	private void finishClose() {
		FenveBex.config().save();
		field_22787.method_1507(parent);
	}

	/**
	 * Saves the config here as well, covering paths where this screen is left without going
	 * through `finishClose`.
	 */
	@Override
	public void method_25432() {
		FenveBex.config().save();
	}

	/**
	 * Returns false unconditionally.
	 */
	@Override
	public boolean method_25421() {
		return false;
	}
}
