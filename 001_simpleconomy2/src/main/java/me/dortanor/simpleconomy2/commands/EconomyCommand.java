package me.dortanor.simpleconomy2.commands;

import org.bukkit.command.CommandSender;

/**
 * A /econ subcommand. CommandManager lists it by name, arguments and description, and runs it with
 * the arguments that follow its name.
 */
public abstract class EconomyCommand {

    private String name;
    private String description;
    private String args;

    public EconomyCommand(String name, String description, String args) {
        this.name = name;
        this.description = description;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getArgs() {
        return args;
    }

    public abstract void run(CommandSender sender, String[] args);
}
