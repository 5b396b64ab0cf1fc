// Stand-in for PacketWrapper's world particles packet (no registry serves it). A game client is not
// rebuilt: sendPacket hands the particle type, count and position to the stand-in player.
package com.comphenix.packetwrapper;

import org.bukkit.entity.Player;

import com.comphenix.protocol.wrappers.EnumWrappers;

import standin.StandInPlayer;

public class WrapperPlayServerWorldParticles {
	private EnumWrappers.Particle type;
	private float x, y, z, offsetX, offsetY, offsetZ;
	private int count;

	public void setParticleType(EnumWrappers.Particle value){
		type = value;
	}

	public void setX(float value){
		x = value;
	}

	public void setY(float value){
		y = value;
	}

	public void setZ(float value){
		z = value;
	}

	public void setOffsetX(float value){
		offsetX = value;
	}

	public void setOffsetY(float value){
		offsetY = value;
	}

	public void setOffsetZ(float value){
		offsetZ = value;
	}

	public void setNumberOfParticles(int value){
		count = value;
	}

	public void sendPacket(Player receiver){
		((StandInPlayer) receiver).receive("particles " + type + " x" + count + " at " + x + " " + y + " " + z
				+ " spread " + offsetX + " " + offsetY + " " + offsetZ);
	}
}
