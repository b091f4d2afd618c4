// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit;

public final class FireworkEffect {
	public enum Type { BALL_LARGE }

	private final String text;

	private FireworkEffect(String text) {
		this.text = text;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return text;
	}

	public static final class Builder {
		private boolean flicker;
		private boolean trail;
		private Type type;
		private Color color;
		private Color fade;

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * Replaces the colour, unlike Bukkit, whose builder collects every colour given.
		 */
		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		public Builder withFade(Color fade) {
			this.fade = fade;
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(type + " " + color + " fading to " + fade + (flicker ? " flicker" : "") + (trail ? " trail" : ""));
		}
	}
}
