// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface BookMeta extends ItemMeta {
	List<String> getPages();
	void setPages(List<String> pages);
	boolean hasTitle();
	String getTitle();
	boolean setTitle(String title);
	boolean hasAuthor();
	String getAuthor();
	void setAuthor(String author);
}
