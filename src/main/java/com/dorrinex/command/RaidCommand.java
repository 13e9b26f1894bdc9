/*
 * Builds the operator-only /raid command tree and runs its two actions. Starting takes an entity
 * type and an optional difficulty word, and checks in a fixed order that no raid is running, that
 * the type makes a Mob in the hostile category and that the caller stands under open sky, then
 * hands off to RaidManager. Stopping only checks that a raid is active before asking RaidManager
 * to end it.
 */
package com.dorrinex.command;

import com.dorrinex.raid.Raid;
import com.dorrinex.raid.RaidDifficulty;
import com.dorrinex.raid.RaidManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

public class RaidCommand {

    /**
     * Each error carries a translation key, so the client shows localized text; throwing one makes
     * Brigadier report the failure to the caller.
     */
    private static final SimpleCommandExceptionType NOT_A_MOB = new SimpleCommandExceptionType(
        Component.translatable("dorrinex.command.error.not_a_mob"));
    private static final SimpleCommandExceptionType NOT_HOSTILE = new SimpleCommandExceptionType(
        Component.translatable("dorrinex.command.error.not_hostile"));
    private static final SimpleCommandExceptionType NO_SKY = new SimpleCommandExceptionType(
        Component.translatable("dorrinex.command.error.no_sky"));
    private static final SimpleCommandExceptionType ALREADY_ACTIVE = new SimpleCommandExceptionType(
        Component.translatable("dorrinex.command.error.already_active"));
    private static final SimpleCommandExceptionType NONE_ACTIVE = new SimpleCommandExceptionType(
        Component.translatable("dorrinex.command.error.none_active"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        // The entity id comes before the start literal, giving /raid <mob> start [dificultad],
        // while stop hangs off the root and takes no mob; both need permission level 2.
        dispatcher.register(
            Commands.literal("raid")
                .requires(src -> src.hasPermission(2))
                .then(
                    Commands.argument("mob", ResourceArgument.resource(context, Registries.ENTITY_TYPE))
                        .then(
                            Commands.literal("start")
                                .executes(ctx -> startRaid(ctx, null))
                                .then(
                                    Commands.argument("dificultad", StringArgumentType.word())
                                        .suggests(DIFFICULTY_SUGGESTIONS)
                                        .executes(ctx -> startRaid(ctx, StringArgumentType.getString(ctx, "dificultad")))
                                )
                        )
                )
                .then(
                    Commands.literal("stop")
                        .executes(RaidCommand::stopRaid)
                )
        );
    }

    /**
     * Suggests every difficulty id but does not restrict input: any single word parses and is
     * checked later by RaidDifficulty.byId. Class initialization sets this field before register
     * can run, so its position below register is harmless.
     */
    private static final SuggestionProvider<CommandSourceStack> DIFFICULTY_SUGGESTIONS = (ctx, builder) -> {
        for (RaidDifficulty d : RaidDifficulty.values()) {
            builder.suggest(d.id());
        }
        return builder.buildFuture();
    };

    private static int startRaid(CommandContext<CommandSourceStack> ctx, String difficultyArg) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        // A source whose level is not a ServerLevel ends the command with result 0 and no message.
        if (!(source.getLevel() instanceof ServerLevel level)) return 0;

        if (RaidManager.hasActiveRaid()) {
            throw ALREADY_ACTIVE.create();
        }

        Holder.Reference<EntityType<?>> mobHolder = ResourceArgument.getResource(ctx, "mob", Registries.ENTITY_TYPE);
        EntityType<?> mobType = mobHolder.value();

        // The type is instantiated only to test whether it is a Mob; a null result from create
        // also fails the test and is reported as not a mob.
        if (!(mobType.create(level) instanceof Mob)) {
            throw NOT_A_MOB.create();
        }
        if (mobType.getCategory() != MobCategory.MONSTER) {
            throw NOT_HOSTILE.create();
        }

        // The sky check uses the block containing the caller's position, e.g. (10.7, 64.2, -3.4)
        // becomes block (10, 64, -4).
        BlockPos pos = BlockPos.containing(source.getPosition());
        if (!level.canSeeSky(pos)) {
            throw NO_SKY.create();
        }

        RaidDifficulty difficulty;
        if (difficultyArg == null) {
            // Without an explicit difficulty, the number of players in the caller's level, not the
            // whole server, picks it.
            int players = level.players().size();
            difficulty = RaidDifficulty.forPlayerCount(players);
        } else {
            difficulty = RaidDifficulty.byId(difficultyArg);
            if (difficulty == null) {
                // An unknown difficulty word is reported with sendFailure and result 0 instead of
                // a thrown exception.
                source.sendFailure(Component.translatable("dorrinex.command.error.bad_difficulty"));
                return 0;
            }
        }

        Raid raid = RaidManager.startRaid(level, mobType, difficulty, pos);
        // A null result gets the same already-active error as the check at the top.
        if (raid == null) {
            throw ALREADY_ACTIVE.create();
        }

        return 1;
    }

    private static int stopRaid(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        if (!RaidManager.hasActiveRaid()) {
            throw NONE_ACTIVE.create();
        }

        RaidManager.stopActiveRaid();
        return 1;
    }
}
