/*
 * Holds a string that is readable only through value(). Every typed accessor returns a fixed
 * default of false, 0 or null, the owning plugin is always Events.plugin, and invalidate does
 * nothing.
 */
package torviza.bs;

import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class MetaData implements MetadataValue {

	
	private String value;
	MetaData(String value) {
		this.value = value;
	}
	
	@Override
	public boolean asBoolean() {
		return false;
	}

	@Override
	public byte asByte() {
		return 0;
	}

	@Override
	public double asDouble() {
		return 0;
	}

	@Override
	public float asFloat() {
		return 0;
	}

	@Override
	public int asInt() {
		return 0;
	}

	@Override
	public long asLong() {
		return 0;
	}

	@Override
	public short asShort() {
		return 0;
	}

	@Override
	public String asString() {
		return null;
	}

	@Override
	public Plugin getOwningPlugin() {
		return Events.plugin;
	}

	@Override
	public void invalidate() {
	}

	@Override
	public Object value() {
		return value;
	}

}
