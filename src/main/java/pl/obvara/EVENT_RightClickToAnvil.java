package pl.obvara;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import pl.Commands.COMMAND_RepairTool;

public class EVENT_RightClickToAnvil implements Listener {

    // An anvil opens the repair gui for a player who holds a diamond pickaxe or sword
    @EventHandler
    public void onRightClick(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getClickedBlock().getType() != Material.ANVIL) return;

        Material hand = e.getPlayer().getItemInHand().getType();
        if (hand != Material.DIAMOND_PICKAXE && hand != Material.DIAMOND_SWORD) return;

        e.setCancelled(true);
        COMMAND_RepairTool.openGui(e.getPlayer());
    }
}
