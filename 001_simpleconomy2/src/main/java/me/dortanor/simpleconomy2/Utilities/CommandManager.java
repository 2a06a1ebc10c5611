package me.dortanor.simpleconomy2.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

import me.dortanor.simpleconomy2.SimpleConomy;
import me.dortanor.simpleconomy2.commands.Add;
import me.dortanor.simpleconomy2.commands.Balance;
import me.dortanor.simpleconomy2.commands.EconomyCommand;
import me.dortanor.simpleconomy2.commands.Remove;
import me.dortanor.simpleconomy2.commands.Set;
import me.dortanor.simpleconomy2.commands.Version;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Routes /econ subcommands to the registered EconomyCommand objects by name.
 */
public class CommandManager implements CommandExecutor {

    /**
     * Read at construction, so registerCommands has to run after getIntance.
     */
    private SimpleConomy sc = SimpleConomy.getInstance;

    private String prefix = sc.prefix; //Get the prefix from the Class & Variables

    private ArrayList<EconomyCommand> cmds = new ArrayList<>(); //Store custom commands @Array Find more in "EconomyCommand.class"

    /**
     * Insertion order sets the order of the help listing. It also decides which command wins if
     * two share a name.
     */
    public CommandManager() {

        //Add the commands to the Array
        cmds.add(new Add());
        cmds.add(new Set());
        cmds.add(new Remove());
        cmds.add(new Balance());
        cmds.add(new Version());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        // Console and other non-player senders are refused here. Every subcommand casts the sender
        // to Player.
        if(sender instanceof Player) { //Checks the sender

            if(cmd.getName().equalsIgnoreCase("econ")) {

                // A bare /econ lists each command with its name, arguments and description.
                if(args.length == 0) { //Check's for arguments
                    //If there are no arguments, list the commands
                    sender.sendMessage(sc.format("","&8&l+&f&l&m------------------"
                            +"&r&8&l{&3&lCommands&8&l}&f&l&m------------------&r&8&l+"));

                    //Foreach command run a message to let the player know of the cmd
                    for(EconomyCommand c : cmds) {
                        sender.sendMessage(sc.format("","&3&l/econ &7" + c.getName() + " &3&l" + c.getArgs()
                                + " &8&l- &b&l" +c.getDescription()));
                    }

                    sender.sendMessage(sc.format("","&8&l+&f&l&m------------------"
                            +"&r&8&l{&3&lCommands&8&l}&f&l&m------------------&r&8&l+"));

                    return true;
                }

                // Drops the subcommand name so a command sees only its own arguments. For example,
                // "/econ add Steve 50" passes ["Steve", "50"].
                ArrayList<String> cmdArgs = new ArrayList<>(Arrays.asList(args));
                cmdArgs.remove(0);
                
                for(EconomyCommand c : cmds) {
                    // Names match case-insensitively, and the first match handles the command.
                    if(c.getName().equalsIgnoreCase(args[0])) {
                        // Exceptions from a command are reported to the sender and printed to the
                        // log.
                        try {
                            //Run the commands 'args' in the command .class
                            c.run(sender, cmdArgs.toArray(new String[cmdArgs.size()]));
                        } catch (Exception e) {
                            //If an error occurred, chuck the user a message
                            //and print off the error (used for debugging)
                            sender.sendMessage(sc.format(prefix, " &7An error has occurred."));
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                sender.sendMessage(sc.format(prefix, " &7&lInvalid command&8!"));
            }
        } else { //If the sender isn't a player, tell them
            sender.sendMessage(sc.format(prefix," &7only players can use that command."));
        }
        // Always true, so Bukkit never prints the plugin.yml usage text.
        return true;
    }
}
