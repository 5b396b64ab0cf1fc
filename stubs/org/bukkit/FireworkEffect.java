// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit;

public final class FireworkEffect {
	public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

	private final Color color;
	private final Type type;

	private FireworkEffect(Color color, Type type){
		this.color = color;
		this.type = type;
	}

	public static Builder builder(){
		return new Builder();
	}

	@Override
	public String toString(){
		return type + " " + color;
	}

	public static final class Builder {
		private Color color;
		private Type type = Type.BALL;

		public Builder withColor(Color c){
			color = c;
			return this;
		}

		public Builder with(Type t){
			type = t;
			return this;
		}

		public FireworkEffect build(){
			return new FireworkEffect(color, type);
		}
	}
}
